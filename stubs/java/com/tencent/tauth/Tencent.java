// Stand-in for the QQ open SDK (sharing goes through the QQ app): checks for QQ, hands shares to it, settles the results.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final Map<Integer, IUiListener> pending = new HashMap<>();
    private final String appId;

    private Tencent(String appId) { this.appId = appId; }

    public static Tencent createInstance(String appId, Context ctx) { return new Tencent(appId); }

    public static void reset() { pending.clear(); }

    private static boolean qqInstalled(Context ctx) {
        try {
            ctx.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isSupportShareToQQ(Context ctx) { return qqInstalled(ctx); }

    public static boolean isSupportPushToQZone(Context ctx) { return qqInstalled(ctx); }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) { share(activity, params, listener, 10103); }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) { share(activity, params, listener, 10104); }

    // QQ's share screen gets the params and this app's id; its result comes back for the request code.
    private void share(Activity activity, Bundle params, IUiListener listener, int request) {
        if (!qqInstalled(activity)) {
            listener.onError(new UiError());
            return;
        }
        pending.put(request, listener);
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).putExtras(params).putExtra("appid", appId);
        activity.startActivityForResult(intent, request);
    }

    // Settles the listener kept for this request (the one given to the share), not the one passed here.
    public static void onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener kept = pending.remove(requestCode);
        if (kept != null) settle(kept, resultCode, data);
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        settle(listener, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    private static void settle(IUiListener l, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) l.onCancel();
        else if (resultCode != Activity.RESULT_OK || data != null && data.getIntExtra("key_error_code", 0) != 0) l.onError(new UiError());
        else l.onComplete(data == null ? null : data.getStringExtra("key_response"));
    }
}
