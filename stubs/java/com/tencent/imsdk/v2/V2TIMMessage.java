// Stand-in for Tencent IM SDK's message: text or custom element, stamped by the in-process IM service when sent.
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.Message;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;

    private final Message message = new Message();
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    String msgID, sender, nickName, receiver, groupID, localCustomData;
    long seq;

    /**
     * Only text and custom elements can be built in this stub, so no other element type declared
     * above is ever returned.
     */
    public int getElemType() {
        return textElem != null ? V2TIM_ELEM_TYPE_TEXT : customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_NONE;
    }

    public V2TIMTextElem getTextElem() { return textElem; }
    public V2TIMCustomElem getCustomElem() { return customElem; }
    public Message getMessage() { return message; }
    public long getTimestamp() { return message.getTimestamp(); }
    public String getMsgID() { return msgID; }
    public String getSender() { return sender; }
    public String getNickName() { return nickName; }
    public String getGroupID() { return groupID; }
    public boolean isSelf() { return sender == null || sender.equals(V2TIMManager.loginUser); }
    public String getUserID() { return groupID != null ? null : isSelf() ? receiver : sender; }
    public String getLocalCustomData() { return localCustomData; }
    public void setLocalCustomData(String data) { localCustomData = data; }
}
