// Stand-in for UGCKit's song entry: a song of the music API with its download and play state.
package com.tencent.qcloud.ugckit.module.effect.bgm;

public class TCMusicInfo {
    public String ItemID;
    public String Name;
    public int status = 1; // 1 = not downloaded, 2 = downloading, 3 = downloaded
    public int progress;
    public String localPath;
    public boolean isPlaying;

    @Override
    public String toString() {
        return "TCMusicInfo{ItemID=" + ItemID + ", Name=" + Name + ", status=" + status + ", localPath=" + localPath + "}";
    }
}
