// Stand-in for React Native's ReactContext: host lifecycle and results to listeners; all JS receives goes to jsOutput.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.*;
import com.facebook.react.uimanager.ViewManager;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class ReactContext extends ContextWrapper {
  /** One line per message to JS: "event <name> <json>" or "view-event <tag> <name> <json>". */
  public static Consumer<String> jsOutput = System.out::println;
  public final List<NativeModule> modules = new ArrayList<>();
  public final List<ViewManager> viewManagers = new ArrayList<>();
  private final ReactContext root;
  private final List<LifecycleEventListener> lifecycle = new CopyOnWriteArrayList<>();
  private final List<BaseActivityEventListener> results = new CopyOnWriteArrayList<>();
  private Activity activity;
  private boolean resumed;

  protected ReactContext(Context base, ReactContext root) {
    super(base);
    this.root = root == null ? this : root;
  }

  @SuppressWarnings("unchecked")
  public <T> T getJSModule(Class<T> type) {
    // Every call on the returned proxy writes one line to jsOutput instead of reaching JavaScript
    // as in React Native; three arguments are taken as a view event.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
      jsOutput.accept(a.length == 3 ? "view-event " + a[0] + " " + a[1] + " " + Arguments.toJson(a[2]) : "event " + a[0] + " " + Arguments.toJson(a[1]));
      return null;
    });
  }

  public <T extends NativeModule> T getNativeModule(Class<T> type) {
    for (NativeModule m : root.modules) if (type.isInstance(m)) return type.cast(m);
    return null;
  }

  public Activity getCurrentActivity() { return root.activity; }

  public void addLifecycleEventListener(LifecycleEventListener l) {
    root.lifecycle.add(l);
    if (root.resumed) l.onHostResume();
  }

  public void removeLifecycleEventListener(LifecycleEventListener l) { root.lifecycle.remove(l); }
  public void addActivityEventListener(BaseActivityEventListener l) { root.results.add(l); }

  public void onHostResume(Activity a) {
    activity = a;
    resumed = true;
    for (LifecycleEventListener l : lifecycle) l.onHostResume();
  }

  public void onHostPause() {
    resumed = false;
    for (LifecycleEventListener l : lifecycle) l.onHostPause();
  }

  public void onHostDestroy() {
    resumed = false;
    for (LifecycleEventListener l : lifecycle) l.onHostDestroy();
    activity = null;
  }

  public void onActivityResult(Activity a, int requestCode, int resultCode, Intent data) {
    for (BaseActivityEventListener l : results) l.onActivityResult(a, requestCode, resultCode, data);
  }
}
