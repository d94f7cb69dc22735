// Stand-in for the MLVB live-room module's login record.
package com.tencent.liteav.demo.liveroom.roomutil.commondef;

public class LoginInfo {
    public long sdkAppID;
    public String userID, userSig, userName, userAvatar;
}
