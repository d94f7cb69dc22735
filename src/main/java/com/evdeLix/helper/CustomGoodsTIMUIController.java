/*
 * Draws a goods card inside one chat message holder and routes its taps. onDraw inflates a fresh
 * custom_goods_message view into the holder's content area and fills it from a CustomGoodsMessage:
 * large title, rating, title, colored text and an image that is center-cropped before its corners
 * are rounded. It restyles the send button as confirmed when the underlying message carries local
 * custom data. Send-button taps go to the one static CustomMessageClickListener, and card taps and
 * long presses go to the item listener passed in.
 */
package com.evdeLix.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.talnotor.utils.DemoLog;
import com.talnotor.MainApplication;
import com.talnotor.R;

public class CustomGoodsTIMUIController {

    private static final String TAG = CustomGoodsTIMUIController.class.getSimpleName();

    /**
     * Static, so a single listener serves every card and each call to
     * setCustomMessageClickListener replaces it for all of them. While it is null, send-button
     * taps do nothing.
     */
    private static CustomMessageClickListener customMessageClickListener;
    // "#RRGGBB" 转为不透明的颜色值
    public static int StringtoColor(String colorStr) {
        // "#666666" becomes 0x666666 | 0xFF000000 = 0xFF666666; "#AARRGGBB" is made opaque the same
        // way, and "" gives opaque black.
        return colorStr.isEmpty() ? 0xFF000000 : (int) Long.parseLong(colorStr.substring(1), 16) | 0xFF000000;
    }
    public static void setCustomMessageClickListener(CustomMessageClickListener listener) {
        customMessageClickListener = listener;
    }

    public static void onDraw(ICustomMessageViewGroup parent, final CustomGoodsMessage data, final int position, final MessageLayout.OnItemLongClickListener onItemLongClickListener, final MessageInfo messageInfo) {

        //为自定义消息定义布局，并添加到消息内容区域
        View view = LayoutInflater.from(MainApplication.instance()).inflate(R.layout.custom_goods_message , null, false);
        // Inflated with a null root, so the layout's root attributes are not turned into layout
        // params until addMessageContentView attaches the view.
        parent.addMessageContentView(view);

        final TextView largeTitle = view.findViewById(R.id.largeTitle);
        final RatingBar ratingBar = view.findViewById(R.id.ratingBar);
        final TextView titleTv = view.findViewById(com.zyu.R.id.title);
        final ImageView imageView = view.findViewById(R.id.image_view);
        final TextView textTv = view.findViewById(com.zyu.R.id.content);
        final TextView sendBtnTV = view.findViewById(R.id.send_btn);
        // Without a payload only the title gets fallback text. The other views keep their layout
        // defaults, and the send button still forwards the null data to the listener.
        if (data == null) {
            titleTv.setText("自定义消息");
        } else {
            if(!data.largeTitle.isEmpty()){
                largeTitle.setVisibility(TextView.VISIBLE);
                largeTitle.setText(data.largeTitle);
            }else{
                largeTitle.setVisibility(TextView.GONE);
            }
            // The int level becomes the star count, so level 3 shows three stars. Zero or a
            // negative level hides the bar.
            if(data.level > 0){
                ratingBar.setVisibility(RatingBar.VISIBLE);
                ratingBar.setRating(data.level);
            }else{
                ratingBar.setVisibility(RatingBar.GONE);
            }
            // 本地自定义数据不为空表示已确认
            String isConfirm = messageInfo.getTimMessage().getLocalCustomData();
            if(data.showBtn){
                sendBtnTV.setVisibility(TextView.VISIBLE);
            }else{
                sendBtnTV.setVisibility(TextView.GONE);
            }if(!(isConfirm==null || isConfirm.isEmpty())){
                sendBtnTV.setBackground(TUIKit.getAppContext().getResources().getDrawable(R.drawable.gray_btn_bg));
                sendBtnTV.setTextColor(StringtoColor("#666666"));
                sendBtnTV.setText("已确认");
            }
            titleTv.setText(data.title);
            textTv.setText(data.text);
            // An empty textColor gives opaque black, and a key missing from the JSON keeps the
            // "#ff0000" default.
            textTv.setTextColor(StringtoColor(data.textColor));

            // 圆角 20
            Glide.with(MainApplication.instance()) //传入的Context对象不是Activity,就用全局的Glide,不会被对应的生命周期影响。
                    .load(data.imgUrl)  //传入的是一个String 类型的url 。
                    .transform(new MultiTransformation(new CenterCrop()
                    ,new RoundedCorners(20))).into(imageView);
        }
        view.setClickable(true);
        sendBtnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customMessageClickListener != null) {
                    // The listener receives the same position, MessageInfo and payload that this
                    // card was drawn with.
                    customMessageClickListener.onMessageClick(v, position, messageInfo, data);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a payload a tap only logs and shows a toast. With one, the tap is
                // forwarded as onUserIconClick of the item listener.
                if (data == null) {
                    DemoLog.e(TAG, "Do what?");
                    ToastUtil.toastShortMessage("自定义消息");
                    return;
                }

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
                // Returning false leaves the long press unconsumed, so the card's click listener
                // can still run when the finger lifts.
                return false;
            }
        });

    }
}
