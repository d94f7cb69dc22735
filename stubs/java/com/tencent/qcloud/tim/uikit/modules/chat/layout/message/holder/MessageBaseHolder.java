// Stand-in for TUIKit's message row holder: the sender's avatar (their name) and a content area, on the sender's side.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.drawable.*;
import android.text.TextUtils;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder implements IBaseViewHolder {
    protected final FrameLayout content;
    /**
     * Here the avatar is a text view showing the nickname or sender id, where TUIKit shows the
     * user's face image.
     */
    private final TextView avatar;
    private MessageLayout.OnItemLongClickListener onItemLongClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        content = new FrameLayout(itemView.getContext());
        avatar = new TextView(itemView.getContext());
        avatar.setPadding(16, 16, 16, 16);
        if (itemView.getLayoutParams() == null)
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public MessageLayout.OnItemLongClickListener getOnItemClickListener() { return onItemLongClickListener; }

    /** Empties the row and lays out avatar and content for this message; own messages sit right, in the right bubble. */
    public void layoutViews(MessageInfo info, int position, MessageLayout.OnItemLongClickListener listener, Drawable rightBubble, int avatarRadius) {
        onItemLongClickListener = listener;
        V2TIMMessage message = info.getTimMessage();
        boolean self = message.isSelf();
        LinearLayout row = (LinearLayout) itemView;
        row.removeAllViews();
        content.removeAllViews();
        row.setGravity(self ? Gravity.END : Gravity.START);
        avatar.setText(TextUtils.isEmpty(message.getNickName()) ? message.getSender() : message.getNickName());
        GradientDrawable face = new GradientDrawable();
        face.setColor(0xFFDDDDDD);
        face.setCornerRadius(avatarRadius);
        avatar.setBackground(face);
        avatar.setOnClickListener(v -> {
            if (listener != null) listener.onUserIconClick(v, position, info);
        });
        content.setBackground(self && rightBubble != null ? rightBubble.getConstantState().newDrawable() : null);
        row.addView(self ? content : avatar);
        row.addView(self ? avatar : content);
    }
}
