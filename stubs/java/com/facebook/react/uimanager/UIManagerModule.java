// Stand-in for React Native's UIManagerModule: runs UI blocks on the main thread.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.*;

public class UIManagerModule extends ReactContextBaseJavaModule {
  public final NativeViewHierarchyManager viewHierarchy = new NativeViewHierarchyManager();
  public UIManagerModule(ReactApplicationContext context) { super(context); }
  public String getName() { return "UIManager"; }
  public void addUIBlock(UIBlock block) { UiThreadUtil.runOnUiThread(() -> block.execute(viewHierarchy)); }
}
