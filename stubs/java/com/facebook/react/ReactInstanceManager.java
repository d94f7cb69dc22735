// Stand-in for React Native's ReactInstanceManager: builds the React context, modules and view managers from the packages.
package com.facebook.react;

import android.content.Context;
import com.facebook.react.bridge.*;
import com.facebook.react.uimanager.UIManagerModule;
import java.util.List;

public class ReactInstanceManager {
  private final Context app;
  private final List<ReactPackage> packages;
  private ReactApplicationContext context;

  public ReactInstanceManager(Context app, List<ReactPackage> packages) {
    this.app = app;
    this.packages = packages;
  }

  public ReactContext getCurrentReactContext() { return context; }

  /**
   * Here the context is built synchronously and cached. React Native builds it in the background
   * instead.
   */
  public ReactApplicationContext createReactContext() {
    if (context == null) {
      ReactApplicationContext c = new ReactApplicationContext(app);
      c.modules.add(new UIManagerModule(c));
      for (ReactPackage p : packages) {
        c.modules.addAll(p.createNativeModules(c));
        c.viewManagers.addAll(p.createViewManagers(c));
      }
      context = c;
    }
    return context;
  }
}
