/*
 * Styles a chat screen and, when chat data with a photo has been set, turns the layout's notice
 * strip into a goods card that can post itself into the chat. customizeChatLayout reads the
 * ChatData given to setChatData, so setChatData has to be called first. The values are copied into
 * final locals when the card is wired, so a later setChatData does not change a button that is
 * already wired. Tapping the send button hides the strip and sends a goods_msg custom message,
 * which GoodsChatController recognises by that businessID and draws through
 * CustomGoodsTIMUIController.
 */
package com.evdeLix.helper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.component.NoticeGoodsLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.evdeLix.utils.ChatData;
import com.talnotor.MainApplication;
import com.talnotor.R;

public class ChatLayoutHelper {
    private static final String TAG = ChatLayoutHelper.class.getSimpleName();
    private Context mContext;
    private String groupId;
    private ChatData chatData;

    public ChatLayoutHelper(Context context) {
        mContext = context;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setChatData(ChatData chatData) {
        this.chatData = chatData;
    }

    public void customizeChatLayout(ChatLayout layout) {
        MessageLayout messageLayout = layout.getMessageLayout();


        messageLayout.setRightBubble(mContext.getResources().getDrawable(R.drawable.chat_right_live_group_bg));
        NoticeGoodsLayout noticeLayout = layout.getNoticeGoodsLayout();
        noticeLayout.alwaysShow(false);
        ImageView imageView = noticeLayout.getImageView();
        TextView sendBtn = noticeLayout.getSendBtn();
        // A null ChatData, or a null or empty photo, leaves the strip's visibility untouched and
        // wires no button, so the method only sets the bubble in that case.
        if(this.chatData != null && this.chatData.photo != null && !this.chatData.photo.isEmpty()){
            final String extras = this.chatData.extras;
            final String title = this.chatData.title;
            final String content =this.chatData.content;
            final String photo = this.chatData.photo;
            // btnText only labels the button and is not copied into the message that is sent.
            final String btnText = this.chatData.btnText;
            final String textColor = this.chatData.textColor;
            noticeLayout.setVisibility(View.VISIBLE);
            Glide.with(MainApplication.instance()) //传入的Context对象不是Activity,就用全局的Glide,不会被对应的生命周期影响。
                    .load(photo)  //传入的是一个String 类型的url 。
                    .transform(new MultiTransformation(new CenterCrop()
                            , new RoundedCorners(20)))
                    .into(imageView);
            noticeLayout.getContent().setText(title);
            noticeLayout.getContentExtra().setText(content);
            sendBtn.setText(btnText);
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeLayout.setVisibility(View.GONE);
                    Gson gson = new Gson();
                    // The payload starts from the constructor defaults: largeTitle "", level 0 and
                    // showBtn false. The card the receiver draws therefore has no large title, no
                    // rating and no send button of its own.
                    CustomGoodsMessage data = new CustomGoodsMessage();
                    // CustomMessageDraw applies its single-letter key mapping only to payloads
                    // whose version is 0. That mapping reaches these messages only when
                    // TUIKitConstants.version is 0.
                    data.version = TUIKitConstants.version;
                    data.businessID = "goods_msg";
                    data.title = title;
                    data.text = content;
                    data.extras = extras;
                    data.imgUrl = photo;
                    data.textColor = textColor;
                    // Every CustomGoodsMessage field is serialized, the defaults included, so the
                    // receiver's Gson parse reads back the same values.
                    String customData = gson.toJson(data);
                    MessageInfo info = MessageInfoUtil.buildCustomMessage(customData);
                    layout.sendMessage(info, false);
                }
            });
            noticeLayout.setOnNoticeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public void customizeMessageLayout(MessageLayout layout) {
    }
}
