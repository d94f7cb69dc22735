/*
 * Draws a title-and-text card for a CustomHelloMessage inside a chat message holder and routes its
 * gestures. onDraw inflates a fresh view, adds it to the holder's content area, fills both texts
 * and shows the link button only for a non-empty linkId. A tap on the button is passed on as
 * onUserIconClick, and a long press as onMessageLongClick, of the given item listener.
 */
package com.evdeLix.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.talnotor.utils.DemoLog;
import com.talnotor.MainApplication;
import com.talnotor.R;

public class CustomHelloTIMUIController {

    private static final String TAG = CustomHelloTIMUIController.class.getSimpleName();

    public static void onDraw(ICustomMessageViewGroup parent, final CustomHelloMessage data, final int position, final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo messageInfo) {

        //为自定义消息定义布局，并添加到消息内容区域
        View view = LayoutInflater.from(MainApplication.instance()).inflate(R.layout.test_custom_message_layout, null, false);
        parent.addMessageContentView(view);

        final TextView titleTv = view.findViewById(R.id.text_title);
        final TextView textTv = view.findViewById(R.id.text_content);
        final TextView btnTv = view.findViewById(R.id.link_btn);
        titleTv.setText(data.title);
        textTv.setText(data.text);
        if(!data.linkId.isEmpty()){
            btnTv.setVisibility(TextView.VISIBLE);
        }else{
            btnTv.setVisibility(TextView.GONE);
        }
        // With the root not clickable, a plain tap on the card body does nothing here. Setting the
        // long-click listener below still makes the root long-clickable.
        view.setClickable(false);
        btnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == null) {
                    return;
                }
                DemoLog.d("test_", "hello onClick");
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onUserIconClick(v, position, messageInfo);
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onMessageLongClick(v, position, messageInfo);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

    }
}
