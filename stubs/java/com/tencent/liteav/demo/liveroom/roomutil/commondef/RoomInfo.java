// Stand-in for the MLVB live-room module's room record.
package com.tencent.liteav.demo.liveroom.roomutil.commondef;

public class RoomInfo {
    public String roomID, roomInfo, roomName, roomCreator, mixedPlayURL;
}
