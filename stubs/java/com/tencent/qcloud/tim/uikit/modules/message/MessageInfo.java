// Stand-in for TUIKit's MessageInfo: one row of the message list, over its IM message.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;

public class MessageInfo implements IBaseInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;
    private V2TIMMessage timMessage;
    private int msgType;
    private Object extra; // the row's summary text

    /** The IM message's id (stamped by the service when it is sent). */
    public String getId() { return timMessage == null ? null : timMessage.getMsgID(); }
    public V2TIMMessage getTimMessage() { return timMessage; }
    public void setTimMessage(V2TIMMessage timMessage) { this.timMessage = timMessage; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public Object getExtra() { return extra; }
    public void setExtra(Object extra) { this.extra = extra; }
    public void setCustomInt(int customInt) { }
    public void setRead(boolean read) { }
}
