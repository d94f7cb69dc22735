// Stand-in for TUIKit's TUIKitListenerManager: the chat and conversation controllers, asked in registration order.
package com.tencent.qcloud.tim.uikit.base;

import java.util.*;

public class TUIKitListenerManager {
    private static TUIKitListenerManager instance = new TUIKitListenerManager();
    private final List<TUIChatControllerListener> chatListeners = new ArrayList<>();
    private final List<TUIConversationControllerListener> conversationListeners = new ArrayList<>();

    public static TUIKitListenerManager getInstance() { return instance; }
    /** Called by the start before each run: a fresh app registers its own controllers. */
    public static void reset() { instance = new TUIKitListenerManager(); }
    public void addChatListener(TUIChatControllerListener listener) { chatListeners.add(listener); }
    public void addConversationListener(TUIConversationControllerListener listener) { conversationListeners.add(listener); }
    public List<TUIChatControllerListener> getChatListeners() { return chatListeners; }
    public List<TUIConversationControllerListener> getConversationListeners() { return conversationListeners; }
}
