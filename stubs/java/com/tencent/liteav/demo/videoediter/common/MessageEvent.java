// Stand-in for the LiteAV demo's MessageEvent: the EventBus event the record/edit screens post.
package com.tencent.liteav.demo.videoediter.common;

import java.util.HashMap;

public class MessageEvent {
    private final HashMap<String, String> message;

    public MessageEvent(HashMap<String, String> message) { this.message = message; }

    public HashMap<String, String> getMessage() { return message; }
}
