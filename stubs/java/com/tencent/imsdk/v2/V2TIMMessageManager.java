// Stand-in for Tencent IM SDK's message manager: sends, lists and marks messages on the in-process IM service.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMMessageManager {
    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.textElem = new V2TIMTextElem(text);
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.customElem = new V2TIMCustomElem(data);
        return m;
    }

    /**
     * Takes just receiver and group and calls back before returning, unlike the library's
     * sendMessage, which also takes priority, online-only and offline-push arguments, reports
     * progress and returns the message ID.
     */
    public void sendMessage(V2TIMMessage msg, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> cb) {
        if (V2TIMManager.noLogin(cb)) return;
        String err = V2TIMManager.deliver(V2TIMManager.loginUser, msg, receiver, groupID);
        if (err != null) cb.onError(V2TIMManager.ERR_INVALID_PARAMETERS, err);
        else cb.onSuccess(msg);
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> cb) {
        history("c2c_" + userID, count, lastMsg, cb);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> cb) {
        history("group_" + groupID, count, lastMsg, cb);
    }

    private void history(String id, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> cb) {
        if (V2TIMManager.noLogin(cb)) return;
        List<V2TIMMessage> out = new ArrayList<>();
        V2TIMConversation c = V2TIMManager.convs(V2TIMManager.loginUser).get(id);
        for (int i = c == null ? -1 : c.messages.size() - 1; i >= 0 && out.size() < count; i--)
            if (lastMsg == null || c.messages.get(i).seq < lastMsg.seq) out.add(c.messages.get(i));
        cb.onSuccess(out);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback cb) {
        if (V2TIMManager.noLogin(cb)) return;
        V2TIMConversation c = V2TIMManager.convs(V2TIMManager.loginUser).get("c2c_" + userID);
        if (c != null) c.unread = 0;
        cb.onSuccess();
    }

    public void deleteMessageFromLocalStorage(V2TIMMessage msg, V2TIMCallback cb) {
        if (V2TIMManager.noLogin(cb)) return;
        String id = msg.groupID != null ? "group_" + msg.groupID : "c2c_" + msg.getUserID();
        V2TIMConversation c = V2TIMManager.convs(V2TIMManager.loginUser).get(id);
        if (c != null) c.messages.remove(msg);
        cb.onSuccess();
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener l) { V2TIMManager.listeners.add(l); }
    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener l) { V2TIMManager.listeners.remove(l); }
}
