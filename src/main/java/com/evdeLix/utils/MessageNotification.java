/*
 * Posts a system notification for each message passed to notify(), through a single shared
 * instance. The title is the sender's nick. The body is the text, a custom message's summary, or
 * empty for other element types. A running counter gives each notification its own id, so
 * cancelTimeout can later cancel every one of them.
 */
package com.evdeLix.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evdeLix.EvdeLixModule;
import com.talnotor.MainApplication;
import com.tencent.imsdk.v2.V2TIMMessage;

/** System notifications for new IM messages: sender's nick as title, the text (or a custom message's summary) as body. */
public class MessageNotification {
    private static final String CHANNEL_ID = "im_message";
    private static final MessageNotification instance = new MessageNotification();
    /**
     * Notification ids in use run from 1 to posted. cancelTimeout sets it back to 0.
     */
    private int posted;

    public static MessageNotification getInstance() {
        return instance;
    }

    private NotificationManager manager() {
        NotificationManager nm = (NotificationManager) MainApplication.instance().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O on, notifications need a channel. It is created only when missing, so
        // later calls reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL_ID) == null)
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息", NotificationManager.IMPORTANCE_HIGH));
        return nm;
    }

    public void notify(V2TIMMessage msg) {
        // Element types other than text and custom keep this empty body.
        String text = "";
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            text = msg.getTextElem().getText();
        } else if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            text = EvdeLixModule.customMessageSummary(msg.getCustomElem());
        }
        // The pre-increment makes the first id 1 and gives each message a new id, so notifications
        // pile up instead of replacing one another.
        manager().notify(++posted, new NotificationCompat.Builder(MainApplication.instance(), CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(msg.getNickName())
                .setContentText(text)
                .setAutoCancel(true)
                .build());
    }

    public void cancelTimeout() {
        NotificationManager nm = manager();
        // Counts down from the last id, for example cancelling 3, 2 and 1 after three messages,
        // and leaves posted at 0 so ids start at 1 again.
        for (; posted > 0; posted--) nm.cancel(posted);
    }
}
