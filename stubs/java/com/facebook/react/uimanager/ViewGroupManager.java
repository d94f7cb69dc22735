// Stand-in for React Native's ViewGroupManager.
package com.facebook.react.uimanager;

public abstract class ViewGroupManager<T extends android.view.ViewGroup> extends ViewManager<T> {
}
