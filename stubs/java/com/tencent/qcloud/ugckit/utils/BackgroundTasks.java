// Stand-in for UGCKit's main-thread helper: posts work to the main looper.
package com.tencent.qcloud.ugckit.utils;

import android.os.Handler;
import android.os.Looper;

public class BackgroundTasks {
    private static final BackgroundTasks sInstance = new BackgroundTasks();

    public static BackgroundTasks getInstance() {
        return sInstance;
    }

    public void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
