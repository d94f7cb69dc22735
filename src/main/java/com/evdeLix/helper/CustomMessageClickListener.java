/*
 * Callback for a tapped send button on a goods card, receiving the card's position, message and
 * parsed payload.
 */
package com.evdeLix.helper;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface CustomMessageClickListener {

    void onMessageClick(View view, int position, MessageInfo messageInfo, CustomGoodsMessage data);
}
