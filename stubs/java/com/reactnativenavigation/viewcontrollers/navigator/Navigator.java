// Stand-in for react-native-navigation's Navigator: a stack of screens in the activity's content; the top one shows.
package com.reactnativenavigation.viewcontrollers.navigator;

import android.view.*;
import androidx.fragment.app.*;
import com.reactnativenavigation.options.Options;
import com.reactnativenavigation.react.NativeCommandListener;
import java.util.*;

public class Navigator {
  private final FragmentActivity activity;
  private final ViewGroup content;
  private final List<String> ids = new ArrayList<>();
  private final List<View> screens = new ArrayList<>();

  public Navigator(FragmentActivity activity, ViewGroup content) {
    this.activity = activity;
    this.content = content;
  }

  public View getScreen(String id) { return screens.get(ids.indexOf(id)); }

  public void push(String id, View screen) {
    if (!screens.isEmpty()) screens.get(screens.size() - 1).setVisibility(View.GONE);
    ids.add(id);
    screens.add(screen);
    content.addView(screen, -1, -1);
  }

  /** Pops the top screen and its fragments unless it is the root; false when nothing was popped. */
  public boolean pop() {
    if (screens.size() < 2) return false;
    View top = screens.remove(screens.size() - 1);
    ids.remove(ids.size() - 1);
    FragmentManager fm = activity.getSupportFragmentManager();
    for (Fragment f : fm.getFragments()) {
      for (View v = f.getView(); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
        if (v == top) fm.beginTransaction().remove(f).commitNowAllowingStateLoss();
      }
    }
    content.removeView(top);
    screens.get(screens.size() - 1).setVisibility(View.VISIBLE);
    return true;
  }

  public void popTo(String id, Options mergeOptions, NativeCommandListener listener) {
    int index = ids.indexOf(id);
    // An unknown or already-top id returns without calling the listener, where
    // react-native-navigation reports an error to it.
    if (index < 0 || index == ids.size() - 1) return;
    while (ids.size() > index + 1) pop();
    listener.onSuccess();
  }
}
