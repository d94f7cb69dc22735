// Stand-in for React Native's UiThreadUtil.
package com.facebook.react.bridge;

import android.os.*;

public class UiThreadUtil {
  public static void runOnUiThread(Runnable runnable) { new Handler(Looper.getMainLooper()).post(runnable); }
}
