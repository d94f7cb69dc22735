// Stand-in for Tencent IM SDK's offline-push manager: logs when the app goes to the background (with its badge count) and back.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.common.IMLog;

public class V2TIMOfflinePushManager {
    public void doForeground(V2TIMCallback cb) {
        IMLog.i("V2TIMOfflinePush", "foreground");
        cb.onSuccess();
    }

    public void doBackground(int unreadCount, V2TIMCallback cb) {
        IMLog.i("V2TIMOfflinePush", "background, unread " + unreadCount);
        cb.onSuccess();
    }
}
