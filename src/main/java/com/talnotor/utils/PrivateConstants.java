/*
 * Groups push-service identifiers as public static final fields: string IDs and keys paired with
 * long business IDs per push channel. Being compile-time constants, their values are inlined into
 * every class that reads them.
 */
package com.talnotor.utils;

public class PrivateConstants {

    //小米账号信息
    public static final String XM_PUSH_APPID = "";
    public static final String XM_PUSH_APPKEY = "";
    public static final long XM_PUSH_BUZID = 0;

    //华为账号信息
    public static final String HW_PUSH_APPID = "YOUR_HW_PUSH_APPID";
    /**
     * The long IDs share one type across channels, so each can be passed through the same code
     * path.
     */
    public static final long HW_PUSH_BUZID = 9121;

    //GOOGLE FCM账号信息
    public static final long GOOGLE_FCM_PUSH_BUZID = 0;

    //魅族账号信息
    public static final String MZ_PUSH_APPID = "";
    public static final String MZ_PUSH_APPKEY = "";
    public static final long MZ_PUSH_BUZID = 0;

    //VIVO账号信息
    public static final String VIVO_PUSH_APPID = "";
    public static final String VIVO_PUSH_APPKEY = "";
    public static final long VIVO_PUSH_BUZID = 0;

    public static final String BUGLY_APPID = "";
}
