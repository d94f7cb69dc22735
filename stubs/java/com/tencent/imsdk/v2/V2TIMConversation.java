// Stand-in for Tencent IM SDK's conversation: one user's C2C or group conversation on the in-process IM service.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final int type;
    private final String id;
    final List<V2TIMMessage> messages = new ArrayList<>();
    int unread;

    V2TIMConversation(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public int getType() { return type; }
    public String getUserID() { return type == V2TIM_C2C ? id : null; }
    public String getGroupID() { return type == V2TIM_GROUP ? id : null; }
    public String getConversationID() { return (type == V2TIM_C2C ? "c2c_" : "group_") + id; }
    public int getUnreadCount() { return unread; }

    private V2TIMUserFullInfo user() { return type == V2TIM_C2C ? V2TIMManager.users.get(id) : null; }
    /**
     * Groups show their ID and an empty face URL here, while the SDK uses the group's name and
     * face, and a friend's remark before the nickname.
     */
    public String getShowName() { return user() == null || user().nickName.isEmpty() ? id : user().nickName; }
    public String getFaceUrl() { return user() == null ? "" : user().faceUrl; }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
