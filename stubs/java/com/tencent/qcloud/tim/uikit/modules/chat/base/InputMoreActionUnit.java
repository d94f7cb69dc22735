// Stand-in for TUIKit's InputMoreActionUnit: one action of the input's "more" panel.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.base.IBaseAction;

public class InputMoreActionUnit implements IBaseAction {
    private int iconResId, titleId;
    private OnActionClickListener onClickListener;

    public int getIconResId() { return iconResId; }
    public void setIconResId(int iconResId) { this.iconResId = iconResId; }
    public int getTitleId() { return titleId; }
    public void setTitleId(int titleId) { this.titleId = titleId; }
    public OnActionClickListener getOnClickListener() { return onClickListener; }
    public void setOnClickListener(OnActionClickListener listener) { onClickListener = listener; }

    public class OnActionClickListener {
        public void onClick() { }
    }
}
