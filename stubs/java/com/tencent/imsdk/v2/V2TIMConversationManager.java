// Stand-in for Tencent IM SDK's conversation manager: the logged-in user's conversations on the in-process IM service.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> cb) {
        if (V2TIMManager.noLogin(cb)) return;
        List<V2TIMConversation> all = new ArrayList<>(V2TIMManager.convs(V2TIMManager.loginUser).values());
        all.sort((a, b) -> Long.compare(seq(b), seq(a)));
        // Sorted only by last-message seq with no pinning, and nextSeq is an index into that order
        // here, while the SDK returns an opaque cursor that starts at 0.
        int from = (int) Math.min(nextSeq, all.size()), to = Math.min(all.size(), from + count);
        cb.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size()));
    }

    private static long seq(V2TIMConversation c) {
        return c.getLastMessage() == null ? 0 : c.getLastMessage().seq;
    }

    public void deleteConversation(String conversationID, V2TIMCallback cb) {
        if (V2TIMManager.noLogin(cb)) return;
        if (V2TIMManager.convs(V2TIMManager.loginUser).remove(conversationID) == null)
            cb.onError(V2TIMManager.ERR_NOT_FOUND, "conversation not found: " + conversationID);
        else cb.onSuccess();
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> cb) {
        if (V2TIMManager.noLogin(cb)) return;
        long n = 0;
        for (V2TIMConversation c : V2TIMManager.convs(V2TIMManager.loginUser).values()) n += c.unread;
        cb.onSuccess(n);
    }
}
