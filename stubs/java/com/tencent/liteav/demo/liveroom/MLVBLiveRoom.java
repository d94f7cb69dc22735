// Stand-in for the MLVB live-room module (LiteAV SDK + room server): an in-process room service for the process's users.
package com.tencent.liteav.demo.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

public class MLVBLiveRoom {
    private static final class Room {
        String id, info, playUrl;
        MLVBLiveRoom anchor;
        final List<MLVBLiveRoom> audience = new ArrayList<>();

        List<MLVBLiveRoom> members() {
            List<MLVBLiveRoom> all = new ArrayList<>(audience);
            all.add(0, anchor);
            return all;
        }
    }

    private static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private static final Map<String, Room> rooms = new LinkedHashMap<>();
    private static final Map<String, MLVBLiveRoom> otherUsers = new HashMap<>();
    private static MLVBLiveRoom shared;
    private static int roomSeq;

    private LoginInfo user;
    private IMLVBLiveRoomListener listener;
    private Room room;
    private TXCloudVideoView preview, player;
    private Bitmap muteImage;
    private boolean frontCamera = true, audioMuted;
    private final TXLivePusher pusher = new TXLivePusher(this::render);
    private final TXBeautyManager beauty = new TXBeautyManager();

    public static MLVBLiveRoom sharedInstance(Context context) {
        if (shared == null) shared = new MLVBLiveRoom();
        return shared;
    }

    public static void destroySharedInstance() {
        if (shared != null) shared.logout();
        shared = null;
    }

    public static void reset() {
        rooms.clear();
        otherUsers.clear();
        shared = null;
        roomSeq = 0;
    }

    // Another user of the service (the start's `live` step): create|enter|exit|send, failing loudly.
    public static void actAs(String userId, String action, String roomId, String cmd, String msg) {
        MLVBLiveRoom s = otherUsers.get(userId);
        if (s == null) {
            s = new MLVBLiveRoom();
            s.user = new LoginInfo();
            s.user.userID = s.user.userName = userId;
            otherUsers.put(userId, s);
        }
        switch (action) {
            case "create": s.create(roomId, roomId); break;
            case "enter": s.enter(roomId, "", null); break;
            case "exit": s.leave(); break;
            case "send": s.send(cmd, msg); break;
            default: throw new IllegalArgumentException("live action " + action);
        }
    }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    private void event(Consumer<IMLVBLiveRoomListener> e) {
        post(() -> { if (listener != null) e.accept(listener); });
    }

    private void checkLogin() {
        if (user == null) throw new Fail(-1, "not logged in");
    }

    private AudienceInfo audienceInfo() {
        AudienceInfo a = new AudienceInfo();
        a.userID = user.userID;
        a.userName = user.userName;
        a.userAvatar = user.userAvatar;
        return a;
    }

    private Room create(String roomId, String info) {
        checkLogin();
        if (roomId == null || roomId.isEmpty()) {
            do roomId = "room_" + (++roomSeq); while (rooms.containsKey(roomId));
        }
        if (rooms.containsKey(roomId)) throw new Fail(-3, "room " + roomId + " already exists");
        leave();
        Room r = new Room();
        r.id = roomId;
        r.info = info;
        r.playUrl = "rtmp://127.0.0.1/live/" + roomId;
        r.anchor = this;
        rooms.put(roomId, r);
        room = r;
        render();
        return r;
    }

    private void enter(String roomId, String playUrl, TXCloudVideoView view) {
        checkLogin();
        Room r = rooms.get(roomId);
        if (r == null) throw new Fail(-2, "room " + roomId + " does not exist");
        leave();
        room = r;
        AudienceInfo me = audienceInfo();
        for (MLVBLiveRoom m : r.members()) m.event(l -> l.onAudienceEnter(me));
        r.audience.add(this);
        player = view;
        String url = playUrl == null || playUrl.isEmpty() ? r.playUrl : playUrl;
        // No stream is played: the view only shows the URL as text, whereas the real module starts
        // a player in this view.
        if (view != null) post(() -> view.setText("playing " + url));
    }

    // The anchor leaving destroys the room; anyone else leaving is told to the rest.
    private void leave() {
        Room r = room;
        if (r == null) return;
        room = null;
        if (r.anchor == this) {
            rooms.remove(r.id);
            for (MLVBLiveRoom m : r.audience) {
                m.room = null;
                m.event(l -> l.onRoomDestroy(r.id));
                TXCloudVideoView p = m.player;
                if (p != null) post(() -> p.setText("live ended"));
            }
            render();
        } else {
            r.audience.remove(this);
            AudienceInfo me = audienceInfo();
            for (MLVBLiveRoom m : r.members()) m.event(l -> l.onAudienceExit(me));
        }
    }

    private void send(String cmd, String msg) {
        checkLogin();
        Room r = room;
        LoginInfo u = user;
        if (r == null) throw new Fail(-2, "not in a room");
        for (MLVBLiveRoom m : r.members())
            if (m != this) m.event(l -> l.onRecvRoomCustomMsg(r.id, u.userID, u.userName, u.userAvatar, cmd, msg));
    }

    // The local preview shows the camera, the microphone and the push state (the mute image while paused).
    private void render() {
        post(() -> {
            if (preview == null) return;
            preview.setText("camera " + (frontCamera ? "front" : "back") + (audioMuted ? ", muted" : "")
                    + (pusher.isPaused() ? ", paused" : room != null && room.anchor == this ? ", live " + room.id : ""));
            preview.setCompoundDrawablesWithIntrinsicBounds(null, pusher.isPaused() && muteImage != null
                    ? new BitmapDrawable(preview.getResources(), muteImage) : null, null, null);
        });
    }

    public void setListener(IMLVBLiveRoomListener l) { listener = l; }

    /**
     * Only userID is checked; sdkAppID and userSig go unverified here, whereas the real module
     * logs in to the room server with them.
     */
    public void login(LoginInfo info, IMLVBLiveRoomListener.LoginCallback cb) {
        if (info.userID == null || info.userID.isEmpty()) {
            post(() -> cb.onError(-1, "userID is empty"));
            return;
        }
        leave();
        user = info;
        String token = UUID.randomUUID().toString();
        post(() -> cb.onSuccess(token));
    }

    public void logout() {
        leave();
        user = null;
    }

    public void createRoom(String roomId, String roomInfo, IMLVBLiveRoomListener.CreateRoomCallback cb) {
        try {
            String id = create(roomId, roomInfo).id;
            post(() -> cb.onSuccess(id));
        } catch (Fail f) {
            post(() -> cb.onError(f.code, f.getMessage()));
        }
    }

    public void enterRoom2(String roomId, String playUrl, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback cb) {
        try {
            enter(roomId, playUrl, view);
            post(cb::onSuccess);
        } catch (Fail f) {
            post(() -> cb.onError(f.code, f.getMessage()));
        }
    }

    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback cb) {
        boolean was = room != null;
        leave();
        player = null;
        if (cb != null) post(() -> { if (was) cb.onSuccess(); else cb.onError(-2, "not in a room"); });
    }

    public void getRoomList(int index, int count, IMLVBLiveRoomListener.GetRoomListCallback cb) {
        if (user == null) {
            post(() -> cb.onError(-1, "not logged in"));
            return;
        }
        ArrayList<RoomInfo> list = new ArrayList<>();
        List<Room> all = new ArrayList<>(rooms.values());
        for (Room r : all.subList(Math.min(index, all.size()), Math.min(index + count, all.size()))) {
            RoomInfo ri = new RoomInfo();
            ri.roomID = r.id;
            ri.roomInfo = r.info;
            ri.roomCreator = r.anchor.user.userID;
            ri.roomName = r.anchor.user.userName;
            ri.mixedPlayURL = r.playUrl;
            list.add(ri);
        }
        post(() -> cb.onSuccess(list));
    }

    public void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback cb) {
        Room r = room;
        if (r == null) {
            post(() -> cb.onError(-2, "not in a room"));
            return;
        }
        ArrayList<AudienceInfo> list = new ArrayList<>();
        for (MLVBLiveRoom m : r.audience) list.add(m.audienceInfo());
        post(() -> cb.onSuccess(list));
    }

    public void sendRoomCustomMsg(String cmd, String msg, IMLVBLiveRoomListener.SendRoomCustomMsgCallback cb) {
        try {
            send(cmd, msg);
            post(cb::onSuccess);
        } catch (Fail f) {
            post(() -> cb.onError(f.code, f.getMessage()));
        }
    }

    /**
     * No camera is opened, unlike the real module, which captures from the chosen camera into this
     * view.
     */
    public void startLocalPreview(boolean front, TXCloudVideoView view) {
        frontCamera = front;
        preview = view;
        render();
    }

    public void stopLocalPreview() { preview = null; }

    public void setCameraMuteImage(Bitmap bitmap) { muteImage = bitmap; render(); }

    /**
     * Only the beauty level is applied; style, whiteness and ruddy levels are ignored, whereas the
     * real module sets all of them on the pusher.
     */
    public void setBeautyStyle(int style, int beautyLevel, int whitenessLevel, int ruddyLevel) {
        beauty.setBeautyLevel(beautyLevel);
    }

    public void switchCamera() { frontCamera = !frontCamera; render(); }

    public void muteLocalAudio(boolean mute) { audioMuted = mute; render(); }

    public TXLivePusher getTXLivePusher() { return pusher; }

    public TXBeautyManager getBeautyManager() { return beauty; }
}
