// Stand-in for UGCKit's toast helper: shows a Toast from any thread.
package com.tencent.qcloud.ugckit.utils;

import android.app.ActivityThread;
import android.widget.Toast;

public class ToastUtil {
    public static void toastShortMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityThread.currentApplication(), msg, duration).show();
            }
        });
    }
}
