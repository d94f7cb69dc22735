// Stand-in for the LiteAV beauty module's ResourceUtils: the app's resources.
package com.tencent.liteav.demo.beauty.utils;

import android.content.res.Resources;

import com.talnotor.MainApplication;

public class ResourceUtils {
    public static Resources getResources() { return MainApplication.instance().getResources(); }
}
