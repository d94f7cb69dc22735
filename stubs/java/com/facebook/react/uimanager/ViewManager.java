// Stand-in for React Native's ViewManager.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View> {
  public abstract String getName();
  protected abstract T createViewInstance(ThemedReactContext context);

  /**
   * Unlike React Native, sets no props and skips addEventEmitters.
   */
  public T createView(int tag, ThemedReactContext context) {
    T view = createViewInstance(context);
    view.setId(tag);
    return view;
  }

  public void onDropViewInstance(T view) {
  }

  public java.util.Map getExportedCustomDirectEventTypeConstants() { return null; }
}
