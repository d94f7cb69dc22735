// Stand-in for LiteAV's video view (native renderer): a plain view that shows what it renders as one line of text.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class TXCloudVideoView extends TextView {
    public TXCloudVideoView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
    }
}
