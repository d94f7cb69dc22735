// Stand-in for TUIKit's chat panel: title bar, the app's goods notice bar, message list and input, on the IM service.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.component.*;
import com.tencent.qcloud.tim.uikit.modules.chat.base.*;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.*;

public class ChatLayout extends LinearLayout {
    private TitleBarLayout titleBar;
    private NoticeGoodsLayout noticeGoodsLayout;
    private MessageLayout messageLayout;
    private InputLayout inputLayout;
    private ChatManagerKit chatManager;

    public ChatLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    /** Makes the panel's parts on the first call; a later call keeps them. */
    public void initDefault() {
        if (titleBar != null) return;
        setOrientation(VERTICAL);
        addView(titleBar = new TitleBarLayout(getContext()));
        addView(noticeGoodsLayout = new NoticeGoodsLayout(getContext()));
        noticeGoodsLayout.setVisibility(GONE);
        addView(messageLayout = new MessageLayout(getContext()), new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(inputLayout = new InputLayout(getContext(), text -> sendMessage(MessageInfoUtil.buildTextMessage(text), false)));
    }

    /** Shows the chat: its title, its history, then its new messages; the chat shown before stops listening. */
    public void setChatInfo(ChatInfo chatInfo) {
        titleBar.setTitle(chatInfo.getChatName());
        exitChat();
        chatManager = new ChatManagerKit(chatInfo, messageLayout);
    }

    public TitleBarLayout getTitleBar() { return titleBar; }
    public NoticeGoodsLayout getNoticeGoodsLayout() { return noticeGoodsLayout; }
    public MessageLayout getMessageLayout() { return messageLayout; }
    public InputLayout getInputLayout() { return inputLayout; }
    public ChatManagerKit getChatManager() { return chatManager; }
    public void sendMessage(MessageInfo info, boolean retry) { chatManager.sendMessage(info, retry, null); }

    /** Stops listening for the chat's new messages. */
    public void exitChat() {
        if (chatManager != null) chatManager.exitChat();
    }
}
