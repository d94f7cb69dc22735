// Stand-in for React Native's NativeViewHierarchyManager: the shown native views by tag.
package com.facebook.react.uimanager;

import android.view.View;

public class NativeViewHierarchyManager {
  public final android.util.SparseArray<View> views = new android.util.SparseArray<>();

  public View resolveView(int tag) {
    View view = views.get(tag);
    if (view == null) throw new IllegalViewOperationException("Trying to resolve view with tag " + tag + " which doesn't exist");
    return view;
  }
}
