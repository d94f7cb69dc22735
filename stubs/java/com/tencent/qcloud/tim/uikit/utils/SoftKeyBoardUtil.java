// Stand-in for TUIKit's soft-keyboard helper: no keyboard has been measured here, so it estimates 2/5 of the screen height.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.res.Resources;

public class SoftKeyBoardUtil {
    public static int getSoftKeyBoardHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels * 2 / 5;
    }
}
