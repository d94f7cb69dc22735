/*
 * Builds the chat panel for the ChatInfo in the fragment's arguments. It configures the chat
 * layout's title bar, input bar and message list, then passes the layout to ChatLayoutHelper with
 * the chat id and any ChatData. The title bar's left button sends the same event as ChatActivity's
 * back press and finishes the host. When the fragment pauses, audio playback stops, and when it is
 * destroyed, the chat is exited.
 */
package com.evdeLix;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.evdeLix.helper.ChatLayoutHelper;
import com.evdeLix.utils.ChatData;
import com.talnotor.R;

public class ChatFragment extends BaseFragment {
    private TitleBarLayout mTitleBar;
    private InputLayout mInputLayout;
    /**
     * Static and shared by all instances: each initView overwrites it, and onDestroy acts on
     * whatever layout it holds at that moment.
     */
    public static ChatLayout mChatLayout;
    private View mBaseView;
    private ChatInfo mChatInfo;
    private FrameLayout content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return mBaseView;
        }
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        // May be absent; it is passed to the helper unchanged, including when it is null.
        ChatData chatData = (ChatData) bundle.getSerializable("chatData");
        if (mChatInfo == null) {
            return mBaseView;
        }
        // Must come before the helper calls, because initView assigns mChatLayout, which
        // customizeChatLayout receives.
        initView();
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        // The chat's id is used as the group id.
        helper.setGroupId(mChatInfo.getId());
        helper.setChatData(chatData);
        helper.customizeChatLayout(mChatLayout);
        return mBaseView;
    }
    private void initView() {
        // 从布局文件中获取聊天面板组件
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);

        // 聊天组件的默认UI和交互初始化
        mChatLayout.initDefault();
        // 传入聊天信息
        mChatLayout.setChatInfo(mChatInfo);
        // 获取标题栏组件
        mTitleBar = mChatLayout.getTitleBar();
        // INVISIBLE hides the right-hand controls but keeps their space, so the title stays where
        // it was.
        mTitleBar.getRightGroup().setVisibility(View.INVISIBLE);
        mTitleBar.setBackground(new ColorDrawable(Color.parseColor("#FFFFFF")));
        mInputLayout = mChatLayout.getInputLayout();
        mInputLayout.setBackground(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // Adds one extra entry, with an icon and a title string, to the input layout's action
        // list.
        InputMoreActionUnit customAction = new InputMoreActionUnit();
        customAction.setIconResId(R.drawable.icon_im_jigou);
        customAction.setTitleId(R.string.custom_btn);
        customAction.setOnClickListener(customAction.new OnActionClickListener() {
            @Override
            public void onClick() {
            }
        });
        mInputLayout.addAction(customAction);
        mChatLayout.getMessageLayout().setAvatarRadius(50);

        // Sends the same "onNewMessages" event as ChatActivity.onBackPressed, so the React side
        // gets one signal whichever way the user leaves.
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WritableMap map = Arguments.createMap();
                EvdeLixModule.sendEvent("msg","onNewMessages",map);
                getActivity().finish();
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();
        // initView runs here only when onCreateView did not set this view up, so the custom action is added once.
        Bundle bundle = getArguments();
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        // A non-null title bar means initView has already run for this view.
        if (mChatInfo == null || mTitleBar != null) {
            return;
        }
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // AudioPlayer is a shared instance, so playback is stopped here to keep it from going on
        // after the chat leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stays null when onCreateView returned before initView, because the arguments or the chat
        // info were missing.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }
}
