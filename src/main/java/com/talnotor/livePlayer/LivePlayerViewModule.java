/*
 * Bridges a React Native app to the MLVBLiveRoom live-room SDK. JS calls initLive first, which
 * gets the shared MLVBLiveRoom, attaches the inner listener and logs in, and later methods act on
 * that same liveRoom field. Promise-based methods turn SDK callbacks into resolved maps or arrays,
 * or into rejections carrying the SDK error code as a string. SDK room events flow through
 * MLVBLiveRoomListener into sendEvent, which emits them on the device event emitter under the
 * names held by Events. Host lifecycle callbacks pause and resume the pusher, and host destruction
 * destroys the shared SDK instance.
 */
package com.talnotor.livePlayer;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.IllegalViewOperationException;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.tencent.liteav.demo.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.AnchorInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.AudienceInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.LoginInfo;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.rtmp.TXLog;
import com.evdeLix.signature.GenerateTestUserSig;

import java.util.ArrayList;

public class LivePlayerViewModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Log tag used by TXLog in onRoomDestroy.
     */
    private String tag = "livePlayerView";
    protected static final String mServerDomain = "https://liveroom.qcloud.com/weapp/live_room";
    private ReactApplicationContext mReactContext;
    /**
     * Static copy of the context, assigned by each constructor call, so the static sendEvent and
     * errorGoBack can emit without an instance; it stays null until a module has been constructed.
     */
    public static  ReactApplicationContext applicationContext;
    /**
     * Assigned only in initLive; methods that use it without a null check rely on initLive having
     * run first.
     */
    public MLVBLiveRoom liveRoom;


    public LivePlayerViewModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;
        applicationContext=reactContext;
        // Registers this module so the onHost callbacks below follow the host activity's
        // lifecycle.
        mReactContext.addLifecycleEventListener(this);
    }

    @Override
    public void onHostResume() {
        // Both checks are needed: liveRoom is null before initLive, and the pusher may not exist
        // yet.
        if (liveRoom != null && liveRoom.getTXLivePusher() != null) {
            liveRoom.getTXLivePusher().resumePusher();
        }
    }

    @Override
    public void onHostPause() {
        if (liveRoom != null && liveRoom.getTXLivePusher() != null) {
            liveRoom.getTXLivePusher().pausePusher();
        }
    }

    @Override
    public void onHostDestroy() {
        // Releases the SDK singleton; the liveRoom field is not cleared here, so only a later
        // initLive call replaces it.
        MLVBLiveRoom.destroySharedInstance();
    }

    /**
     * Emits under event.toString(), which is the Events name string; for example, EVENT_ONLIVEEND
     * reaches JS as onLiveEnd, with param as the payload.
     */
    public void sendEvent(Events event, WritableMap param) {
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event.toString(), param);
    }

    /**
     * Static variant for callers without an instance; it emits through applicationContext in the
     * same way as the instance variant.
     */
    public static void sendEvent(String to,Events event, WritableMap param) {
        applicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event.toString(), param);
    }

    @ReactMethod
    public void initLive(ReadableMap params, Promise promise) {
        // Reuses the SDK's shared instance bound to the current activity, then attaches the
        // listener that turns room events into JS events.
        liveRoom = MLVBLiveRoom.sharedInstance(getCurrentActivity());
        liveRoom.setListener(new MLVBLiveRoomListener());
        LoginInfo loginInfo = new LoginInfo();
        final String userId=params.getString("userId");
        loginInfo.sdkAppID = 0L; // SDK app ID placeholder
        loginInfo.userID =  userId;
        // The user signature is computed locally from userId by GenerateTestUserSig.
        loginInfo.userSig = GenerateTestUserSig.genTestUserSig(userId);
        loginInfo.userName = params.getString("userName");
        loginInfo.userAvatar = params.getString("avatar");

        // Settles the promise asynchronously: a failure shows a short toast with the SDK message
        // and rejects with the numeric code as a string, so errCode -1 rejects with "-1"; success
        // resolves {code: 1, token}.
        liveRoom.login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Toast.makeText(mReactContext, errInfo,Toast.LENGTH_SHORT).show();
                promise.reject(String.valueOf(errCode), errInfo);
            }

            @Override
            public void onSuccess(String token) {
                WritableMap response = Arguments.createMap();
                response.putInt("code",1);
                response.putString("token",token);
                promise.resolve(response);
            }
        });
    }

    @ReactMethod
    public void logoutLive() {
        // Does nothing if initLive has never run.
        if (liveRoom != null) {
            liveRoom.logout();
        }
    }

    @ReactMethod
    public void getRoomList(ReadableMap params, final Promise promise) {
        // Missing keys fall back to index 0 and count 10; for example, params {count: 5} calls
        // getRoomList(0, 5).
        int index=0;
        int count=10;
        if (params.hasKey("index")) {
            index = params.getInt("index");
        }
        if (params.hasKey("count")) {
            count = params.getInt("count");
        }
        liveRoom.getRoomList(index, count, new IMLVBLiveRoomListener.GetRoomListCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                promise.reject(String.valueOf(errCode), errInfo);
            }

            @Override
            public void onSuccess(ArrayList<RoomInfo> rooms) {
                WritableArray responseRoomList = Arguments.createArray();
                // A null or empty room list still resolves, with an empty array, so JS never gets
                // a rejection just because there are no rooms.
                if (rooms != null && rooms.size() > 0) {
                    for (RoomInfo room : rooms) {
                        WritableMap roomData = Arguments.createMap();
                        roomData.putString("roomID", room.roomID);
                        roomData.putString("roomInfo", room.roomInfo);
                        roomData.putString("roomCreator", room.roomCreator);
                        roomData.putString("roomName", room.roomName);
                        roomData.putString("mixedPlayURL", room.mixedPlayURL);
                        responseRoomList.pushMap(roomData);
                    }
                }
                promise.resolve(responseRoomList);
            }

        });
    }

    @ReactMethod
    public void getAudienceList(ReadableMap params, final Promise promise) {
        // params is not read.
        liveRoom.getAudienceList(new IMLVBLiveRoomListener.GetAudienceListCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                promise.reject(String.valueOf(errCode), errInfo);
            }

            @Override
            public void onSuccess(ArrayList<AudienceInfo> audiences) {
                WritableArray responseAudienceList = Arguments.createArray();
                // Null or empty input resolves an empty array early, the same empty result
                // getRoomList gives.
                if (audiences == null || audiences.size() <= 0){
                    promise.resolve(responseAudienceList);
                    return;
                }
                for (AudienceInfo audience : audiences) {
                    WritableMap audienceData = Arguments.createMap();
                    audienceData.putString("userID", audience.userID);
                    audienceData.putString("userInfo", audience.userInfo);
                    audienceData.putString("userName", audience.userName);
                    audienceData.putString("userAvatar", audience.userAvatar);
                    responseAudienceList.pushMap(audienceData);
                }
                promise.resolve(responseAudienceList);
            }

        });
    }

    @ReactMethod
    public void exitRoom(final Boolean destroyRoom) {
        liveRoom.exitRoom(null);
    }

    @ReactMethod
    public void switchCamera() {
        liveRoom.switchCamera();
    }

    @ReactMethod
    public void setMute(Boolean bMute) {
        liveRoom.muteLocalAudio(bMute);
    }
    //开启停止推流
    @ReactMethod
    public void enablePusher(Boolean enable) {
        // Same guard as the lifecycle hooks; true resumes and false pauses the existing pusher
        // rather than creating or releasing it.
        if (liveRoom != null && liveRoom.getTXLivePusher() != null) {
            if (enable) {
                liveRoom.getTXLivePusher().resumePusher();
            } else {
                liveRoom.getTXLivePusher().pausePusher();
            }
        }
    }

    @ReactMethod
    public void switchBeautyPanel(final int reactTag) {
        try {
            // UI blocks run on the UI thread after pending view operations, so reactTag resolves
            // against the current native hierarchy; the tag must belong to a LivePlayerView for
            // the cast to succeed.
            mReactContext.getNativeModule(UIManagerModule.class).addUIBlock(new UIBlock() {
                @Override
                public void execute(NativeViewHierarchyManager nativeViewHierarchyManager) {
                    try {
                        LivePlayerView livePlayerView = (LivePlayerView) nativeViewHierarchyManager.resolveView(reactTag);
                        livePlayerView.toggleBeautyPanelView();
                    } catch (IllegalViewOperationException e) {

                    }
                }
            });
        } catch (IllegalViewOperationException e) {

        }
    }
    @ReactMethod
    public void sendMessage(ReadableMap params,final Promise promise) {
        // Absent keys are sent as empty strings. extras is passed as the first argument of
        // sendRoomCustomMsg, and on receipt onRecvRoomCustomMsg forwards its cmd value under the
        // same extras key.
        String extras="";
        String message="";
        if (params.hasKey("extras")) {
            extras = params.getString("extras");
        }
        if (params.hasKey("message")) {
            message = params.getString("message");
        }
        liveRoom.sendRoomCustomMsg(extras,message, new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // Every failure rejects with code "-1" and a fixed message; the SDK's errCode and
                // errInfo are not passed on.
                promise.reject("-1", "发送消息失败");
            }


            @Override
            public void onSuccess() {
                promise.resolve(true);
            }
        });
    }

    private void errorGoBack(int errCode, String errInfo) {
        WritableMap params = Arguments.createMap();
        switch (errCode) {
            case -1307:
            case -1313:
                params.putInt("errCode", 1001);
                params.putString("errInfo", "网络已断开,推流失败");
                break;
            case -2301:
                params.putInt("errCode", 1002);
                params.putString("errInfo", "当前网络差,播放失败");
                break;
            default:
                params.putInt("errCode", errCode);
                params.putString("errInfo", errInfo);
                break;
        }

        sendEvent(Events.EVENT_ERROR, params);
    }

    /**
     * Builds the payload {errCode, errInfo, title}, with title set to the to argument, and emits
     * it as onError through the static path.
     */
    public static void errorGoBack(String to,int errCode, String errInfo) {
        WritableMap params = Arguments.createMap();
        params.putInt("errCode", errCode);
        params.putString("errInfo", errInfo);
        params.putString("title",to);
        sendEvent("static",Events.EVENT_ERROR, params);
    }


    /**
     * Receives SDK room callbacks and forwards a subset of them to JS as events; callbacks with
     * empty bodies send nothing.
     */
    private final class MLVBLiveRoomListener implements IMLVBLiveRoomListener {


        @Override
        public void onError(int errCode, String errInfo, Bundle extraInfo) {
            // The String first argument selects the static overload, so the JS onError payload
            // carries the raw SDK code and info plus this fixed title.
            errorGoBack("创建直播间错误",errCode, errInfo);
            Log.d("onError", errInfo);
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

        }

        @Override
        public void onDebugLog(String log) {
            Log.d("onDebugLog", log);
        }

        @Override
        public void onRoomDestroy(String roomId) {
            TXLog.d(tag, "onRoomDestroy");
            WritableMap roomData = Arguments.createMap();
            roomData.putString("roomId", roomId);
            // JS receives onLiveEnd with {roomId}.
            sendEvent(Events.EVENT_ONLIVEEND, roomData);
        }

        @Override
        public void onAnchorEnter(AnchorInfo anchorInfo) {
            //主播进入房间
        }

        @Override
        public void onAnchorExit(AnchorInfo anchorInfo) {
            //主播退出房间
        }

        @Override
        public void onAudienceEnter(AudienceInfo audienceInfo) {
            //观众进入房间
            WritableMap roomData = Arguments.createMap();
            // Keys are renamed for JS: userID becomes userId and userAvatar becomes avatar;
            // onAudienceExit sends the same shape.
            roomData.putString("userId", audienceInfo.userID);
            roomData.putString("userName", audienceInfo.userName);
            roomData.putString("avatar", audienceInfo.userAvatar);
            sendEvent(Events.EVENT_ONENTERROOM, roomData);

        }

        @Override
        public void onAudienceExit(AudienceInfo audienceInfo) {
            //观众退出房间
            WritableMap roomData = Arguments.createMap();
            roomData.putString("userId", audienceInfo.userID);
            roomData.putString("userName", audienceInfo.userName);
            roomData.putString("avatar", audienceInfo.userAvatar);
            sendEvent(Events.EVENT_ONEXITROOM, roomData);
        }

        @Override
        public void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason) {
        }

        @Override
        public void onKickoutJoinAnchor() {

        }

        @Override
        public void onRequestRoomPK(AnchorInfo anchorInfo) {


        }

        @Override
        public void onQuitRoomPK(AnchorInfo hostInfo) {
        }

        @Override
        public void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String message) {
            //收到文本消息
        }

        @Override
        public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String message) {
            WritableMap roomData = Arguments.createMap();
            roomData.putString("roomId", roomId);
            roomData.putString("userId", userId);
            roomData.putString("userName", userName);
            roomData.putString("avatar", userAvatar);
            roomData.putString("extras", cmd);
            roomData.putString("message", message);

            // The payload is built first, but messages whose cmd is -10001 or -10002 return here
            // without emitting; every other cmd reaches JS as onMessage, with cmd under extras.
            if(cmd.equals("-10001") || cmd.equals("-10002")){
                return;
            }
            sendEvent(Events.EVENT_ONMESSAGE, roomData);
        }
    }

    /**
     * Each constant carries its JS event name, and toString returns that name, which is the string
     * sendEvent emits.
     */
    public enum Events {
        EVENT_ERROR("onError"),
        EVENT_WARNING("onWarning"),
        EVENT_ONENTERROOM("onEnterRoom"),
        EVENT_ONEXITROOM("onExitRoom"),
        EVENT_ONLIVEEND("onLiveEnd"),
        EVENT_ONMESSAGE("onMessage"),
        ;

        public String mName;

        Events(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }

    }

    @Override
    public String getName() {
        // JS finds this module as NativeModules.LiveRoomModule; the bridge registers this name,
        // not the class name.
        return "LiveRoomModule";
    }
}
