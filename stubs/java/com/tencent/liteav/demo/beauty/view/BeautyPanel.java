// Stand-in for the LiteAV demo beauty panel: a plain bar with a beauty level control and a close button.
package com.tencent.liteav.demo.beauty.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.demo.beauty.model.BeautyInfo;
import com.tencent.liteav.demo.beauty.model.ItemInfo;
import com.tencent.liteav.demo.beauty.model.TabInfo;

public class BeautyPanel extends LinearLayout {
    public interface OnBeautyListener {
        void onTabChange(TabInfo tabInfo, int tabIndex);
        boolean onClose();
        boolean onClick(TabInfo tabInfo, int tabIndex, ItemInfo itemInfo, int itemIndex);
        boolean onLevelChanged(TabInfo tabInfo, int tabIndex, ItemInfo itemInfo, int itemIndex, int level);
    }

    private final TextView label;
    private BeautyInfo info;
    private TXBeautyManager manager;
    private OnBeautyListener listener;

    public BeautyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addButton("-", -1);
        addButton("+", 1);
        addButton("关闭", 0);
    }

    private void addButton(String text, int step) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(v -> {
            if (step != 0) changeLevel(step);
            else if (!listener.onClose()) setVisibility(GONE);
        });
        addView(b);
    }

    // The listener may take the change; otherwise the panel applies it to the beauty filter.
    private void changeLevel(int step) {
        // Only the first tab and its first item are ever changed, whereas the real panel lets the
        // user pick among all tabs and items.
        TabInfo tab = info.tabs.get(0);
        ItemInfo item = tab.items.get(0);
        item.level = Math.max(0, Math.min(9, manager.beautyLevel + step));
        if (!listener.onLevelChanged(tab, 0, item, 0, item.level)) manager.setBeautyLevel(item.level);
        label.setText(tab.name + " " + item.level);
    }

    public BeautyInfo getDefaultBeautyInfo() {
        TabInfo tab = new TabInfo();
        tab.name = "美颜";
        tab.items.add(new ItemInfo());
        BeautyInfo b = new BeautyInfo();
        b.tabs.add(tab);
        return b;
    }

    public void setBeautyInfo(BeautyInfo beautyInfo) {
        info = beautyInfo;
        setBackgroundColor(Color.parseColor(info.beautyBg));
        label.setText(info.tabs.get(0).name);
    }

    public void setBeautyManager(TXBeautyManager m) { manager = m; }

    public void setOnBeautyListener(OnBeautyListener l) { listener = l; }
}
