// Stand-in for Tencent IM SDK's offline-push manager: records whether the app is in the background and its badge count.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.common.IMLog;

public class V2TIMOfflinePushManager {
    private boolean background;
    private int unread;

    public void doForeground(V2TIMCallback cb) {
        background = false;
        IMLog.i("V2TIMOfflinePush", "foreground");
        cb.onSuccess();
    }

    public void doBackground(int unreadCount, V2TIMCallback cb) {
        background = true;
        unread = unreadCount;
        IMLog.i("V2TIMOfflinePush", "background, unread " + unread);
        cb.onSuccess();
    }
}
