// Stand-in for React Native's ThemedReactContext: the activity's context for views; the rest goes to the React context.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.*;

public class ThemedReactContext extends ReactContext {
  public ThemedReactContext(ReactApplicationContext context, android.content.Context base) { super(base, context); }
}
