/*
 * Adapts the QQ SDK's share callbacks to a React Native promise: completion resolves true, errors
 * and cancels reject with code "-1", and with a null promise every callback does nothing.
 */
package com.talnotor.QQ;

import com.facebook.react.bridge.Promise;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUIListener implements IUiListener {
    public Promise promise;

    @Override
    public void onComplete(Object o) {
        // 用户分享成功
        if (promise != null)
            promise.resolve(true);
    }

    @Override
    public void onError(UiError e) {
        // 分享失败
        if (promise != null)
            promise.reject("-1", "分享失败");
    }

    @Override
    public void onCancel() {
        // 用户取消分享
        if (promise != null)
            promise.reject("-1", "用户取消");
    }
}
