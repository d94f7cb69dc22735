// Stand-in for Tencent IM SDK's internal message record: server timestamp and offline-push info.
package com.tencent.imsdk.message;

public class Message {
    private long timestamp;
    private MessageOfflinePushInfo offlinePushInfo;

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long t) { timestamp = t; }
    public MessageOfflinePushInfo getOfflinePushInfo() { return offlinePushInfo; }
    public void setOfflinePushInfo(MessageOfflinePushInfo info) { offlinePushInfo = info; }
}
