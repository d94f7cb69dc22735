/*
 * A React Native view that shows a full-screen live video surface with a hidden beauty-filter
 * panel stacked above it, and drives MLVBLiveRoom. The manager stores room data through
 * internalInitializeLiveRoom. startLive then either shows the local camera and creates a room, or
 * enters an existing room and plays it, and both paths render into fullVideoView. Taps, panel
 * closes and a successful start reach JavaScript as direct events on this view's id. When the host
 * is destroyed or the view is dropped, onHostDestroy tears down the children, clears the
 * keep-screen-on flag and exits the room.
 */
package com.talnotor.livePlayer;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tencent.liteav.demo.beauty.model.BeautyInfo;
import com.tencent.liteav.demo.beauty.model.ItemInfo;
import com.tencent.liteav.demo.beauty.model.TabInfo;
import com.tencent.liteav.demo.beauty.view.BeautyPanel;
import com.tencent.liteav.demo.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.liveroom.MLVBLiveRoom;
import com.tencent.liteav.demo.liveroom.roomutil.commondef.RoomInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talnotor.R;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class LivePlayerView extends FrameLayout implements LifecycleEventListener, View.OnClickListener{
  public TXCloudVideoView fullVideoView;
  private String tag = "livePlayerView";

  /**
   * Pool of per-user video views; the recycle methods release an entry by clearing its userID and
   * its used flag.
   */
  private List<RoomVideoView> mPlayerViews = new ArrayList<RoomVideoView>();
  private ThemedReactContext mReactContext;
  private ReadableMap liveUserInfo;
  private RCTEventEmitter mEventEmitter;
  /**
   * Default beauty style and levels, passed to setBeautyStyle when startLive shows the local
   * camera.
   */
  private int mBeautyLevel = 5;
  private int mWhiteningLevel = 3;
  private int mRuddyLevel = 2;
  private int mBeautyStyle = 0;
  private View liveView;
  public Boolean isCreateRoom = false;
  private BeautyPanel mBeautyPanelView;
  /**
   * Re-measures with EXACTLY specs at the current width and height, then lays out at the current
   * bounds. requestLayout posts this so that children added from native code get measured and
   * placed.
   */
  private final Runnable measureAndLayout = new Runnable() {
    @Override
    public void run() {
      measure(
        MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
      layout(getLeft(), getTop(), getRight(), getBottom());
    }
  };
  /**
   * Each name here is also the registration name the manager exports, so the JS prop onPress
   * receives EVENT_PRESS, and so on.
   */
  public enum Events {

    EVENT_ONCLOSE("onPanelClose"),
    EVENT_PRESS("onPress"),
    EVENT_LOAD("onViewLoad");
    private final String mName;
    Events(final String name) {
      mName = name;
    }

    @Override
    public String toString() {
      return mName;
    }
  }


  @Override
  public void onClick(View v) {
    if (v!=null){
      sendEvent(Events.EVENT_PRESS, null);
    }
  }

  public LivePlayerView(ThemedReactContext reactContext) {
      super(reactContext);
      mReactContext = reactContext;
      reactContext.addLifecycleEventListener(this);
      mEventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
      initView(reactContext);
  }

  public void initView(ThemedReactContext reactContext) {
    createView();
    // Keeps the screen on for the current activity's window while live video is shown (onDestroyView clears it).
    mReactContext.getCurrentActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  private MLVBLiveRoom getLiveRoom() {
    return  MLVBLiveRoom.sharedInstance(mReactContext);
  }
  AudioManager audioManager;
  public void createView() {
    audioManager = (AudioManager) mReactContext.getSystemService(Context.AUDIO_SERVICE);
    FrameLayout.LayoutParams fullLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    FrameLayout.LayoutParams panelLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    panelLayoutParam.gravity = Gravity.BOTTOM;
    //全屏渲染
    fullVideoView = new TXCloudVideoView(this.mReactContext);
    fullVideoView.setLayoutParams(fullLayoutParams);
    // Taps on the video surface reach onClick and are sent to JavaScript as onPress.
    fullVideoView.setOnClickListener(this);
    // Index 0 keeps the video at the back, so the beauty panel added at index 1 draws over it.
    this.addView(fullVideoView, 0, fullLayoutParams);
    //美颜面板
    mBeautyPanelView = new BeautyPanel(this.mReactContext, null);
    BeautyInfo beautyInfo = mBeautyPanelView.getDefaultBeautyInfo();
    beautyInfo.setBeautyBg("#CC000000");
    mBeautyPanelView.setBeautyInfo(beautyInfo);
    mBeautyPanelView.setBeautyManager(getLiveRoom().getBeautyManager());
    mBeautyPanelView.setLayoutParams(panelLayoutParam);
    // The panel starts hidden; toggleBeautyPanelView flips it between GONE and VISIBLE.
    mBeautyPanelView.setVisibility(View.GONE);
    mBeautyPanelView.setOnBeautyListener(new BeautyPanel.OnBeautyListener() {
      @Override
      public void onTabChange(TabInfo tabInfo, int tabIndex) {
      }

      @Override
      public boolean onClose() {
        //关闭美颜
        sendEvent(Events.EVENT_ONCLOSE, null);
        return false;
      }

      @Override
      public boolean onClick(TabInfo tabInfo, int tabIndex, ItemInfo itemInfo, int itemIndex) {
        return false;
      }

      @Override
      public boolean onLevelChanged(TabInfo tabInfo, int tabIndex, ItemInfo itemInfo, int itemIndex, int progress) {
        return false;
      }
    });
    this.addView(mBeautyPanelView, 1);
  }

  private void sendEvent(LivePlayerView.Events name, @Nullable WritableMap params) {
    // Events target this view's React tag, so only the JS component that owns this view receives
    // them.
    mEventEmitter.receiveEvent(getId(),name.toString(),params);
  }


  //根据 userID 回收一个videoview
  public synchronized void recycleVideoView(String userId) {
    for (RoomVideoView playerView : mPlayerViews) {
      // Entries with no assigned user are skipped, and a null userId matches no entry.
      if (playerView.userID != null && playerView.userID.equals(userId)) {
        playerView.userID = null;
        playerView.setUsed(false);
      }
    }
  }

  //回收所有的videoview
  public synchronized void recycleVideoView() {
    for (RoomVideoView playerView : mPlayerViews) {
      playerView.userID = null;
      playerView.setUsed(false);
    }
  }

  //切换美颜面板的显示
  public void toggleBeautyPanelView() {
    if (mBeautyPanelView != null) {
      mBeautyPanelView.setVisibility(mBeautyPanelView.getVisibility() == View.VISIBLE ? View.GONE
          : View.VISIBLE);
    }
  }
  //房间信息初始化
  protected void internalInitializeLiveRoom(ReadableMap param) {
    liveUserInfo = param;
  }
  //开播
  public void startLive(boolean param) {
    isCreateRoom  = param;
    if (getLiveRoom() == null) {
      return;
    }
    // Without a liveInfo prop, the room info, room id and play URL all default to empty strings,
    // and createRoom or enterRoom2 receives those.
    if (this.liveUserInfo == null){
       WritableMap liveUserInfo = Arguments.createMap();
        liveUserInfo.putString("roomInfo","");
        liveUserInfo.putString("roomId","");
        liveUserInfo.putString("playUrl","");
      this.liveUserInfo = liveUserInfo;
    }
    RoomInfo roomInfo = new RoomInfo();
    // Each field is checked with hasKey, so a liveInfo map that lacks a key falls back to "" for
    // that field.
    roomInfo.roomInfo = this.liveUserInfo.hasKey("roomInfo") ? this.liveUserInfo.getString("roomInfo") : "";
    String roomId = "";
    if (this.liveUserInfo.hasKey("roomId")){
      roomId =this.liveUserInfo.getString("roomId");
    }
    String playUrl = "";
    if (this.liveUserInfo .hasKey("playUrl")){
      playUrl =this.liveUserInfo.getString("playUrl");
    }
    // true shows the camera and creates a room from roomId and roomInfo; false plays roomId
    // through playUrl.
    if (param) {
      //开启本地视频预览
      getLiveRoom().startLocalPreview(true, fullVideoView);
      //显示本地视频暂停推流的时的封面图片
      getLiveRoom().setCameraMuteImage(BitmapFactory.decodeResource(getResources(), R.drawable.mlvb_pause_publish));
      //设置默认美颜效果
      getLiveRoom().setBeautyStyle(mBeautyStyle, mBeautyLevel, mWhiteningLevel, mRuddyLevel);
      //先创建直播间
      getLiveRoom().createRoom(roomId, roomInfo.roomInfo, new IMLVBLiveRoomListener.CreateRoomCallback() {
        @Override
        public void onSuccess(String roomId) {
          sendEvent(Events.EVENT_LOAD, null);
          roomInfo.roomID = roomId;
        }

        @Override
        public void onError(int errCode, String errInfo) {
          Log.d(tag,errCode+errInfo);
          // Errors from both branches go to LivePlayerViewModule.errorGoBack with the same title
          // and pass the SDK's code and message through.
          LivePlayerViewModule.errorGoBack("创建直播间错误",errCode,errInfo);
        }
      });
    } else {
      //进入直播间播放
      getLiveRoom().enterRoom2(roomId, playUrl, fullVideoView,  new IMLVBLiveRoomListener.EnterRoomCallback() {
        @Override
        public void onError(int errorCode, final String errInfo) {
          LivePlayerViewModule.errorGoBack("创建直播间错误",errorCode,errInfo);
        }
        @Override
        public void onSuccess() {
            sendEvent(Events.EVENT_LOAD, null);
            Log.d(tag,"播放成功");
        }
      });
    }
  }
  @Override
  public void requestLayout() {
      super.requestLayout();
      // Posting defers the measure and layout to a later pass of the message loop, after the
      // current layout request has finished.
      post(measureAndLayout);
  }
  @Override
  public void onHostResume() {
    Log.i("audio_lihua","onHostResume 来了");
  }
  @Override
  public void onHostPause() {
  }


  /**
   * Undoes initView and startLive: empties the pool, clears the keep-screen-on flag, removes the
   * video and panel views and stops the local preview.
   */
  public void onDestroyView() {
    // remove all video views on removing plugin
    mPlayerViews.clear();
    mReactContext.getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    removeAllViews();
    if (getLiveRoom() != null) {
      getLiveRoom().stopLocalPreview();
    }
    recycleVideoView();
  }

  //退出
  @Override
  public void onHostDestroy() {
    Log.d("exitRoom","onHostDestroy");
    // Local teardown runs before exitRoom. The listener is removed because onDropViewInstance also
    // calls this method, and this stops a later host-destroy event from repeating the teardown.
    onDestroyView();
    mReactContext.removeLifecycleEventListener(this);
    getLiveRoom().exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
        @Override
        public void onError(int errCode, String errInfo) {
           Log.d("exitRoom",String.valueOf(errCode)+"_"+ errInfo);
        }

        @Override
        public void onSuccess() {
          Log.d("exitRoom","退出成功");
            if (isCreateRoom) {
            }
        }
    });

  }
}
