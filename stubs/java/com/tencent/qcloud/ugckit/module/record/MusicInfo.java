// Stand-in for UGCKit's MusicInfo: the background music picked for the current video.
package com.tencent.qcloud.ugckit.module.record;

public class MusicInfo {
    public static String musicId;
    public static String musicName;
}
