/*
 * Wraps one video slot: a TXCloudVideoView, a kick-out button and a loading overlay with an
 * animated image. setUsed marks the slot taken or free and shows or hides the video, while
 * startLoading and stopLoading toggle the overlay. A tap on the kick button hands this slot to the
 * RoomVideoViewListener given at construction.
 */
package com.talnotor.livePlayer;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talnotor.R;

public class RoomVideoView {

    /**
     * The video starts hidden and the slot unused until setUsed(true); the click handler captures
     * listener, so a kick tap needs it to be non-null.
     */
    public RoomVideoView(TXCloudVideoView videoView,Button kickout,FrameLayout loadingBkg,ImageView loadingImage,RoomVideoViewListener listener) {
        this.videoView = videoView;
        this.videoView.setVisibility(View.GONE);
        this.loadingBkg = loadingBkg;
        this.loadingImg = loadingImage;
        this.isUsed = false;
        this.kickButton = kickout;
        this.kickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.kickOut(RoomVideoView.this);
            }
        });
    }

    TXCloudVideoView videoView;
    Button kickButton;
    FrameLayout loadingBkg;
    ImageView loadingImg;
    boolean isUsed;
    String userID;

    public void startLoading() {
        // INVISIBLE keeps the button's layout space during loading; the loading resource must be
        // an AnimationDrawable, or the cast below fails.
        kickButton.setVisibility(View.INVISIBLE);
        loadingBkg.setVisibility(View.VISIBLE);
        loadingImg.setVisibility(View.VISIBLE);
        loadingImg.setImageResource(R.drawable.mlvb_linkmic_loading);
        AnimationDrawable drawable = (AnimationDrawable) loadingImg.getDrawable();
        drawable.start();
    }

    public void stopLoading(boolean isAnchor) {
        // Once loading ends, only the anchor sees the kick button.
        kickButton.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
        loadingBkg.setVisibility(View.GONE);
        loadingImg.setVisibility(View.GONE);
        AnimationDrawable drawable = (AnimationDrawable) loadingImg.getDrawable();
        if (null != drawable) {
            drawable.stop();
        }
    }
    public void stopLoading() {
        kickButton.setVisibility(View.GONE);
        loadingBkg.setVisibility(View.GONE);
        loadingImg.setVisibility(View.GONE);
        AnimationDrawable drawable = (AnimationDrawable) loadingImg.getDrawable();
        if (null != drawable) {
            drawable.stop();
        }
    }


    // 记录该 TXCloudVideoView 是否已被使用
    public void setUsed(boolean used) {
        this.videoView.setVisibility(used ? View.VISIBLE : View.GONE);
        // Freeing a slot also clears any loading overlay and hides the kick button.
        if (used == false) {
            stopLoading(false);
        }
        this.isUsed = used;
    }
}
