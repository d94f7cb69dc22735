// Stand-in for TUIKit's message list: a RecyclerView (header row at 0) whose rows the registered chat controllers may draw.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.*;

import com.tencent.imsdk.v2.*;
import com.tencent.qcloud.tim.uikit.base.*;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.*;

/**
 * This stub's pop menu offers only delete, as a dialog, and rows it cannot match show their
 * summary text; TUIKit's own menu also offers actions such as copy and revoke.
 */
public class MessageLayout extends RecyclerView {
    private static final int HEADER = -1;
    private final List<MessageInfo> rows = new ArrayList<>();
    private OnItemLongClickListener listener;
    private Drawable rightBubble;
    private int avatarRadius;

    public interface OnItemLongClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);
        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public int getItemCount() { return rows.size() + 1; }

            @Override
            public int getItemViewType(int position) { return position == 0 ? HEADER : rows.get(position - 1).getMsgType(); }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == HEADER) return new ViewHolder(new View(parent.getContext())) { };
                for (TUIChatControllerListener l : TUIKitListenerManager.getInstance().getChatListeners()) {
                    IBaseViewHolder holder = l.createCommonViewHolder(parent, viewType);
                    if (holder != null) return (ViewHolder) holder;
                }
                return new MessageCustomHolder(new LinearLayout(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                if (position == 0) return;
                MessageInfo info = rows.get(position - 1);
                MessageCustomHolder row = (MessageCustomHolder) holder;
                row.layoutViews(info, position, listener, rightBubble, avatarRadius);
                for (TUIChatControllerListener l : TUIKitListenerManager.getInstance().getChatListeners())
                    if (l.bindCommonViewHolder(row, info, position)) return;
                TextView text = new TextView(getContext());
                text.setText(String.valueOf(info.getExtra()));
                text.setPadding(24, 16, 24, 16);
                text.setOnLongClickListener(v -> {
                    if (listener != null) listener.onMessageLongClick(v, position, info);
                    return true;
                });
                row.addMessageContentView(text);
            }
        });
    }

    public void setMessages(List<MessageInfo> messages) {
        rows.clear();
        rows.addAll(messages);
        getAdapter().notifyDataSetChanged();
        scrollToPosition(rows.size());
    }

    public void addMessage(MessageInfo info) {
        rows.add(info);
        getAdapter().notifyItemInserted(rows.size());
        scrollToPosition(rows.size());
    }

    public void setAvatarRadius(int radius) { avatarRadius = radius; }
    public void setRightBubble(Drawable bubble) { rightBubble = bubble; }

    public void setOnItemClickListener(OnItemLongClickListener listener) { this.listener = listener; }

    /** A menu for the message at index (among the messages, without the header): delete removes it from the store and the list. */
    public void showItemPopMenu(int index, MessageInfo info, View view) {
        new AlertDialog.Builder(getContext()).setPositiveButton("删除", (dialog, which) ->
                V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(info.getTimMessage(), new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        post(() -> {
                            rows.remove(index);
                            getAdapter().notifyDataSetChanged();
                        });
                    }

                    @Override
                    public void onError(int code, String desc) { ToastUtil.toastShortMessage(desc); }
                })).show();
    }
}
