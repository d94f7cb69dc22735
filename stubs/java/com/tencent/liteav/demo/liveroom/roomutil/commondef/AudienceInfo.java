// Stand-in for the MLVB live-room module's audience record.
package com.tencent.liteav.demo.liveroom.roomutil.commondef;

public class AudienceInfo {
    public String userID, userInfo, userName, userAvatar;
}
