// Stand-in for the MLVB live-room module's listener and callbacks.
package com.tencent.liteav.demo.liveroom;

import android.os.Bundle;

import com.tencent.liteav.demo.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;

import java.util.ArrayList;

public interface IMLVBLiveRoomListener {
    void onError(int errCode, String errMsg, Bundle extraInfo);
    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);
    void onDebugLog(String log);
    void onRoomDestroy(String roomID);
    void onAnchorEnter(AnchorInfo anchorInfo);
    void onAnchorExit(AnchorInfo anchorInfo);
    void onAudienceEnter(AudienceInfo audienceInfo);
    void onAudienceExit(AudienceInfo audienceInfo);
    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);
    void onKickoutJoinAnchor();
    void onRequestRoomPK(AnchorInfo anchorInfo);
    void onQuitRoomPK(AnchorInfo anchorInfo);
    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);
    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    interface LoginCallback { void onError(int errCode, String errInfo); void onSuccess(String token); }
    interface GetRoomListCallback { void onError(int errCode, String errInfo); void onSuccess(ArrayList<RoomInfo> roomInfoList); }
    interface GetAudienceListCallback { void onError(int errCode, String errInfo); void onSuccess(ArrayList<AudienceInfo> audienceInfoList); }
    interface CreateRoomCallback { void onError(int errCode, String errInfo); void onSuccess(String roomID); }
    interface EnterRoomCallback { void onError(int errCode, String errInfo); void onSuccess(); }
    interface ExitRoomCallback { void onError(int errCode, String errInfo); void onSuccess(); }
    interface SendRoomCustomMsgCallback { void onError(int errCode, String errInfo); void onSuccess(); }
}
