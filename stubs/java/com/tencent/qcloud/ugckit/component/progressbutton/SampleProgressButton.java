// Stand-in for UGCKit's progress button: "下载", the download progress as a filling bar and percent, then "使用".
package com.tencent.qcloud.ugckit.component.progressbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

public class SampleProgressButton extends TextView {
    private final Paint mPaint = new Paint();
    private int mProgress = -1;

    public SampleProgressButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        mPaint.setColor(0xFF66BB6A);
    }

    public void setState(int status, int progress) {
        mProgress = status == 2 ? progress : -1;
        setText(status == 1 ? "下载" : status == 2 ? progress + "%" : "使用");
        setBackgroundColor(status == 3 ? 0xFFFF8800 : 0xFFE0E0E0);
        setTextColor(status == 3 ? 0xFFFFFFFF : 0xFF333333);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress >= 0) canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
        super.onDraw(canvas);
    }
}
