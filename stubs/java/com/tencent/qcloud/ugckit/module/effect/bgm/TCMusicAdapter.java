// Stand-in for UGCKit's song list adapter: rows with the song's name and a download/progress/use button.
package com.tencent.qcloud.ugckit.module.effect.bgm;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.ugckit.component.progressbutton.SampleProgressButton;
import com.tencent.qcloud.ugckit.module.effect.BaseRecyclerAdapter;

import java.util.List;

public class TCMusicAdapter extends BaseRecyclerAdapter<TCMusicAdapter.Holder> {
    private final Context mContext;
    private final List<TCMusicInfo> mList;
    private OnClickSubItemListener mSubItemListener;

    public TCMusicAdapter(Context context, List<TCMusicInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setOnClickSubItemListener(OnClickSubItemListener listener) {
        mSubItemListener = listener;
    }

    public void updateItem(int position, TCMusicInfo info) {
        mList.set(position, info);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float dp = mContext.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(mContext);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * dp)));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        TextView name = new TextView(mContext);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        SampleProgressButton button = new SampleProgressButton(mContext);
        row.addView(button, new LinearLayout.LayoutParams((int) (72 * dp), (int) (32 * dp)));
        final Holder holder = new Holder(row, name, button);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSubItemListener.onClickUseBtn(holder.button, holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TCMusicInfo info = mList.get(position);
        holder.name.setText(info.isPlaying ? "▶ " + info.Name : info.Name);
        holder.button.setState(info.status, info.progress);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final SampleProgressButton button;

        Holder(View row, TextView name, SampleProgressButton button) {
            super(row);
            this.name = name;
            this.button = button;
        }
    }

    public interface OnClickSubItemListener {
        void onClickUseBtn(SampleProgressButton button, int position);
    }
}
