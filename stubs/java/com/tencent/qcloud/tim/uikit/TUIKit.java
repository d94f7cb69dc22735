// Stand-in for TUIKit's entry point: keeps the app context and relays the IM service's login and new messages.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {
    private static Context appContext;

    /**
     * sdkAppID and configs are ignored here, whereas the real TUIKit also initializes the IM SDK
     * with them.
     */
    public static void init(Context context, int sdkAppID, TUIKitConfigs configs) { appContext = context; }

    public static Context getAppContext() { return appContext; }

    public static void addIMEventListener(IMEventListener listener) {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) { listener.onNewMessage(msg); }
        });
    }

    public static void login(String userID, String userSig, IUIKitCallBack callback) {
        V2TIMManager.getInstance().login(userID, userSig, relay(callback));
    }

    public static void logout(IUIKitCallBack callback) {
        V2TIMManager.getInstance().logout(relay(callback));
    }

    private static V2TIMCallback relay(IUIKitCallBack callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() { callback.onSuccess(null); }

            @Override
            public void onError(int code, String desc) { callback.onError("TUIKit", code, desc); }
        };
    }
}
