/*
 * Exposes QQ sharing and install checks to React Native. The constructor stores the context in a
 * static field, builds the SDK instance from the static app id, and registers an activity-result
 * listener, all of which later calls rely on. Each share call packs its arguments into a Bundle,
 * attaches the caller's promise to a fresh BaseUIListener and passes both to the SDK with the
 * current activity, so that promise settles only when the SDK calls that listener back. The two
 * support checks settle their promise immediately.
 */
package com.talnotor.QQ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQModule extends ReactContextBaseJavaModule {

    /**
     * Static, so a later instance overwrites it and the support checks read whichever context was
     * set last.
     */
    public static ReactApplicationContext reactContext;
    public Tencent mTencent;
    public static String mAppid = "YOUR_QQ_APP_ID";

    public QQModule(ReactApplicationContext reactContext) {
        super(reactContext);
        QQModule.reactContext = reactContext;
        mTencent = Tencent.createInstance(mAppid, QQModule.reactContext);
        QQModule.reactContext.addActivityEventListener(new ActivityResultListener());
    }

    @ReactMethod
    public void ShareFriends(String title, String summary, String targetUrl, String imageUrl, Promise promise) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title); // 分享标题
        params.putString("summary", summary); // 分享摘要
        params.putString("targetUrl", targetUrl); // 分享跳转链接
        params.putString("imageUrl", imageUrl); // 分享图片链接

        BaseUIListener baseUIListener = new BaseUIListener();
        baseUIListener.promise = promise;
        mTencent.shareToQQ(getCurrentActivity(), params, baseUIListener);
    }

    @ReactMethod
    public void shareToQzone(String title, String summary, String targetUrl, ReadableArray imageUrlArrays, Promise promise) {
        Bundle params = new Bundle();
        ArrayList<String> imageUrlList = new ArrayList<>();
        // Copies each JS array entry into a Java list because the Bundle takes an ArrayList; an
        // empty array yields an empty list.
        for (int i = 0; i < imageUrlArrays.size(); i++) {
            imageUrlList.add(imageUrlArrays.getString(i));
        }

        params.putInt("req_type", 3); // 分享类型
        params.putString("title", title); // 分享标题
        params.putString("summary", summary); // 分享摘要
        params.putString("targetUrl", targetUrl); // 分享跳转链接
        params.putStringArrayList("imageUrl", imageUrlList); // 分享图片链接
        BaseUIListener baseUIListener = new BaseUIListener();
        baseUIListener.promise = promise;
        mTencent.shareToQzone(getCurrentActivity(), params, baseUIListener);
    }

    @ReactMethod
    public void isSupportShareToQQ(Promise promise) {
        // Rejects rather than resolving false, so JS callers must catch the rejection to learn
        // that support is absent.
        boolean isSupportShareToQQ = Tencent.isSupportShareToQQ(reactContext);
        if (isSupportShareToQQ) {
            promise.resolve(true);
        } else {
            promise.reject("-1", "没有安装");
        }
    }

    @ReactMethod
    public void isSupportPushToQZone(Promise promise) {
        // As in isSupportShareToQQ, absence is reported through rejection with code "-1".
        boolean isSupportPushToQZone = Tencent.isSupportPushToQZone(reactContext);
        if (isSupportPushToQZone) {
            promise.resolve(true);
        } else {
            promise.reject("-1", "没有安装");
        }
    }

    @Override
    public String getName() {
        return "QQModule";
    }

    // 将 QQ / QQ 空间分享返回的结果交给 SDK 处理
    private class ActivityResultListener extends BaseActivityEventListener {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // Every activity result reaches the SDK first; the listener here has no promise, so
            // its callbacks settle nothing.
            Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUIListener());
            if (requestCode == 10100) {
                // Only for request code 10100 with one of these three result codes is the data
                // also passed to handleResultData.
                if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                    Tencent.handleResultData(data, new BaseUIListener());
                }
            }
        }
    }

}
