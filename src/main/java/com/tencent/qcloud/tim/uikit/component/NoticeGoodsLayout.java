/*
 * Inflates a notice bar holding a title, a content line, a send button and an image, and hands
 * those views to callers to fill in, while clicks on the whole bar go to the listener given
 * through INoticeLayout. Visibility can be pinned: after alwaysShow(true), every setVisibility
 * call ends up as VISIBLE until alwaysShow(false) clears the flag.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.base.INoticeLayout;

public class NoticeGoodsLayout extends RelativeLayout implements INoticeLayout {
    private TextView mContentText;
    private TextView mContentExtraText;
    private TextView mBtn;
    private ImageView mImageView;
    private boolean mAlwaysShow;

    public NoticeGoodsLayout(Context context) {
        super(context);
        init();
    }

    public NoticeGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoticeGoodsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * All three constructors run this. The layout is inflated with this view as its root, so the
     * ids below are looked up among the bar's own children.
     */
    private void init() {
        inflate(getContext(), R.layout.chat_notice_goods_layout, this);
        mContentText = findViewById(R.id.title);
        mContentExtraText = findViewById(R.id.content);
        mBtn = findViewById(R.id.send_btn);
        mImageView = findViewById(R.id.image_view);
    }

    @Override
    public TextView getContent() {
        return mContentText;
    }


    @Override
    public TextView getContentExtra() {
        return mContentExtraText;
    }

    public TextView getSendBtn() {
        return mBtn;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    @Override
    public void setOnNoticeClickListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        // While pinned, a call such as setVisibility(GONE) still shows the bar. The requested
        // value is dropped rather than stored, so clearing the pin later does not bring it back.
        if (mAlwaysShow) {
            super.setVisibility(VISIBLE);
        } else {
            super.setVisibility(visibility);
        }
    }

    @Override
    public void alwaysShow(boolean alwaysShow) {
        mAlwaysShow = alwaysShow;
        if (mAlwaysShow) {
            super.setVisibility(VISIBLE);
        }
    }
}
