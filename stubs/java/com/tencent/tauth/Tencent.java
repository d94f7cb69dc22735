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
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_QQ_SHARE = 10103, REQUEST_QZONE_SHARE = 10104;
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

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) { share(activity, params, listener, REQUEST_QQ_SHARE); }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) { share(activity, params, listener, REQUEST_QZONE_SHARE); }

    // QQ's share screen gets the params and this app's id; its result comes back for the request code.
    private void share(Activity activity, Bundle params, IUiListener listener, int request) {
        if (!qqInstalled(activity)) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return;
        }
        pending.put(request, listener);
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).putExtras(params).putExtra("appid", appId);
        activity.startActivityForResult(intent, request);
    }

    // Settles the listener kept for this request (the one given to the share), not the one passed here.
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener kept = pending.remove(requestCode);
        if (kept == null) return false;
        settle(kept, resultCode, data);
        return true;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        settle(listener, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        return data != null;
    }

    private static void settle(IUiListener l, int resultCode, Intent data) {
        int code = data == null ? 0 : data.getIntExtra("key_error_code", 0);
        if (resultCode == Activity.RESULT_CANCELED) l.onCancel();
        else if (resultCode != Activity.RESULT_OK || code != 0)
            l.onError(new UiError(code != 0 ? code : resultCode, data == null ? "share failed" : data.getStringExtra("key_error_msg"), null));
        else l.onComplete(data == null ? null : data.getStringExtra("key_response"));
    }
}
