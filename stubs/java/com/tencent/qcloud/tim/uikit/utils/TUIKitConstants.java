// Stand-in for TUIKit's constants: the custom-message JSON version.
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {
    public static int version = 4;
}
