// Stand-in for TUIKit's chat manager: loads a chat's history from the IM service, shows its new messages, sends to it.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.os.*;

import com.tencent.imsdk.v2.*;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.*;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.*;

/**
 * Unlike TUIKit, where this manager is abstract with separate C2C and group subclasses, this stub
 * covers both through the group flag and loads a single page of up to 50 history messages.
 */
public class ChatManagerKit extends V2TIMAdvancedMsgListener {
    private final ChatInfo chat;
    private final MessageLayout list;
    private final boolean group;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ChatManagerKit(ChatInfo chat, MessageLayout list) {
        this.chat = chat;
        this.list = list;
        group = chat.getType() == V2TIMConversation.V2TIM_GROUP;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this);
        V2TIMValueCallback<List<V2TIMMessage>> history = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                main.post(() -> {
                    List<MessageInfo> rows = new ArrayList<>();
                    for (V2TIMMessage m : messages) rows.add(0, MessageInfoUtil.toMessageInfo(m)); // newest first
                    list.setMessages(rows);
                });
            }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
        };
        if (group) V2TIMManager.getMessageManager().getGroupHistoryMessageList(chat.getId(), 50, null, history);
        else V2TIMManager.getMessageManager().getC2CHistoryMessageList(chat.getId(), 50, null, history);
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        if (group ? chat.getId().equals(msg.getGroupID()) : msg.getGroupID() == null && chat.getId().equals(msg.getUserID()))
            main.post(() -> list.addMessage(MessageInfoUtil.toMessageInfo(msg)));
    }

    public void sendMessage(MessageInfo info, boolean retry, IUIKitCallBack callBack) {
        String id = chat.getId();
        V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), group ? null : id, group ? id : null, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                main.post(() -> {
                    MessageInfoUtil.setMessageInfoCommonAttributes(info, sent);
                    list.addMessage(MessageInfoUtil.toMessageInfo(sent));
                    if (callBack != null) callBack.onSuccess(info);
                });
            }

            @Override
            public void onError(int code, String desc) {
                main.post(() -> {
                    if (callBack != null) callBack.onError("ChatManagerKit", code, desc);
                    else ToastUtil.toastShortMessage(desc);
                });
            }
        });
    }

    public void exitChat() { V2TIMManager.getMessageManager().removeAdvancedMsgListener(this); }
}
