// Stand-in for Tencent IM SDK's offline-push info of a message (description and extension).
package com.tencent.imsdk.message;

public class MessageOfflinePushInfo {
    private final String description;
    private final byte[] extension;

    public MessageOfflinePushInfo(String description, byte[] extension) {
        this.description = description;
        this.extension = extension;
    }

    public String getDescription() { return description; }
    public byte[] getExtension() { return extension; }
}
