// Stand-in for TUIKit's conversation list: the logged-in user's conversations from the IM service, loaded when shown.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.*;

import com.tencent.imsdk.v2.*;
import com.tencent.qcloud.tim.uikit.base.*;
import com.tencent.qcloud.tim.uikit.modules.message.*;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Unlike TUIKit's list, which is a RecyclerView, this stub is a LinearLayout that fetches up to
 * 100 conversations on every attach and rebuilds all rows.
 */
public class ConversationListLayout extends LinearLayout {
    private int topTextSize = 14, bottomTextSize = 12, dateTextSize = 10, avatarRadius;
    private boolean unreadDotDisabled;

    public ConversationListLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setItemTopTextSize(int size) { topTextSize = size; }
    public void setItemBottomTextSize(int size) { bottomTextSize = size; }
    public void setItemDateTextSize(int size) { dateTextSize = size; }
    public void setItemAvatarRadius(int radius) { avatarRadius = radius; }
    public void disableItemUnreadDot(boolean disable) { unreadDotDisabled = disable; }

    /** Loads the list when shown, with the item styles set by then. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) { post(() -> show(result.getConversationList())); }

            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
        });
    }

    /** One row per conversation: avatar, name, preview, date and (unless disabled) the unread dot. */
    private void show(List<V2TIMConversation> conversations) {
        removeAllViews();
        for (V2TIMConversation c : conversations) {
            V2TIMMessage last = c.getLastMessage();
            String name = c.getShowName();
            LinearLayout row = new LinearLayout(getContext()), middle = new LinearLayout(getContext());
            text(name.isEmpty() ? "" : name.substring(0, 1), topTextSize, row).setBackground(round(0xFFDDDDDD, avatarRadius));
            middle.setOrientation(VERTICAL);
            row.addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            text(name, topTextSize, middle);
            text(last == null ? "" : preview(last), bottomTextSize, middle);
            text(last == null ? "" : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last.getTimestamp() * 1000)), dateTextSize, row);
            if (!unreadDotDisabled && c.getUnreadCount() > 0)
                text(String.valueOf(c.getUnreadCount()), dateTextSize, row).setBackground(round(0xFFFF3B30, 100));
            addView(row);
        }
    }

    /** The first registered conversation controller that answers gives the preview; otherwise the row's summary. */
    private CharSequence preview(V2TIMMessage message) {
        MessageInfo info = MessageInfoUtil.toMessageInfo(message);
        for (TUIConversationControllerListener l : TUIKitListenerManager.getInstance().getConversationListeners()) {
            CharSequence text = l.getConversationDisplayString(info);
            if (text != null) return text;
        }
        return String.valueOf(info.getExtra());
    }

    private TextView text(CharSequence s, int size, LinearLayout parent) {
        TextView view = new TextView(getContext());
        view.setText(s);
        view.setTextSize(size);
        view.setPadding(12, 8, 12, 8);
        parent.addView(view);
        return view;
    }

    private static GradientDrawable round(int color, int radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }
}
