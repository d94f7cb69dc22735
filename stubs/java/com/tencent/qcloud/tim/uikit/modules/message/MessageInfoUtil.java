// Stand-in for TUIKit's MessageInfoUtil: builds IM messages to send and turns IM messages into rows.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.*;
import com.tencent.qcloud.tim.uikit.base.*;

import java.nio.charset.StandardCharsets;

/**
 * Only text elements get their own row type here; every other element becomes a custom row, where
 * TUIKit also maps image, sound, video and file elements.
 */
public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        return build(V2TIMManager.getMessageManager().createTextMessage(text), MessageInfo.MSG_TYPE_TEXT, text);
    }

    public static MessageInfo buildCustomMessage(String data) {
        return build(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8)), MessageInfo.MSG_TYPE_CUSTOM, "[自定义消息]");
    }

    public static void setMessageInfoCommonAttributes(MessageInfo info, V2TIMMessage message) { info.setTimMessage(message); }

    /** The first registered chat controller that answers gives the row; otherwise a plain text or custom row. */
    public static MessageInfo toMessageInfo(V2TIMMessage message) {
        for (TUIChatControllerListener l : TUIKitListenerManager.getInstance().getChatListeners()) {
            IBaseInfo info = l.createCommonInfoFromTimMessage(message);
            if (info instanceof MessageInfo) return (MessageInfo) info;
        }
        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT)
            return build(message, MessageInfo.MSG_TYPE_TEXT, message.getTextElem().getText());
        return build(message, MessageInfo.MSG_TYPE_CUSTOM, "[自定义消息]");
    }

    private static MessageInfo build(V2TIMMessage message, int type, String summary) {
        MessageInfo info = new MessageInfo();
        info.setMsgType(type);
        info.setExtra(summary);
        info.setTimMessage(message);
        return info;
    }
}
