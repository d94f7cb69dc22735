// Stand-in for TUIKit's INoticeLayout: the chat notice bar's interface.
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;
import android.widget.TextView;

public interface INoticeLayout {
    TextView getContent();
    TextView getContentExtra();
    void setOnNoticeClickListener(View.OnClickListener listener);
    void alwaysShow(boolean show);
}
