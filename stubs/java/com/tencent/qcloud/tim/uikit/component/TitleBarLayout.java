// Stand-in for TUIKit's title bar: back arrow, title and a right-hand group.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.*;

public class TitleBarLayout extends LinearLayout {
    private final TextView left, title;
    private final LinearLayout right;

    public TitleBarLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        left = new TextView(context);
        left.setText("返回");
        left.setPadding(24, 24, 24, 24);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        right = new LinearLayout(context);
        addView(left);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(right);
    }

    /**
     * TUIKit's setTitle also takes a position (left, middle or right); this one sets only the
     * middle.
     */
    public void setTitle(String text) { title.setText(text); }
    public LinearLayout getRightGroup() { return right; }
    public void setOnLeftClickListener(OnClickListener listener) { left.setOnClickListener(listener); }
}
