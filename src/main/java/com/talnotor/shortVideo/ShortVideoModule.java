/*
 * Exposes a React Native module named "shortVideoModule" with promise-based calls to pick and trim
 * a video, record one, and upload one. Picking opens the Matisse picker with request 10002. The
 * listener then forwards the chosen file to the cut screen under REQUEST_RECORD, the same code the
 * recorder uses. Editing screens post MessageEvents through EventBus, and onMessageEvent stores
 * them in resultInfo. A later activity result resolves the stored promise with that map, or
 * rejects it if REQUEST_RECORD returns without one. The event must therefore arrive before the
 * activity result. Upload progress reaches JavaScript as "onPublishProgress" events.
 */
package com.talnotor.shortVideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tencent.liteav.demo.beauty.utils.ResourceUtils;
import com.tencent.liteav.demo.videoediter.TCVideoCutActivity;
import com.tencent.liteav.demo.videoediter.common.MessageEvent;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;
import com.tencent.qcloud.ugckit.utils.TCHttpURLClient;
import com.talnotor.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoModule extends ReactContextBaseJavaModule {
    /**
     * The recorder and the cut screen share this code, so both results take the same resolve or
     * reject path.
     */
    private static final int REQUEST_RECORD = 2001;
    /**
     * This is the pending pick or record promise. Each call overwrites it, so only the latest call
     * gets settled.
     */
    private Promise promise;
    private Promise uploadPromise;
    /**
     * A non-null value is a finished edit waiting to be returned. It is cleared after it resolves
     * the promise.
     */
    private WritableMap resultInfo;
    private static final String TAG = "shortVideoModule";
    /**
     * JavaScript subscribes to this event name to receive the upload fraction.
     */
    protected static final String onPublishProgress = "onPublishProgress";
    private TXUGCPublish mVideoPublish;
    private ReactApplicationContext context;
    public void sendEvent(String eventName, WritableMap params) {
        // The event goes out through the device event emitter and is delivered to JavaScript
        // listeners registered under eventName.
        this.getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    public ShortVideoModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
        // Registration lets onMessageEvent receive posts from the editing screens.
        EventBus.getDefault().register(this);
        reactContext.addActivityEventListener(new ActivityResultListener());
    }

    /**
     * Returns true below API 23 or when both permissions are already granted. Otherwise it
     * requests only the missing ones with code 100 and returns false at once. For example, if only
     * phone state is missing, a one-element array is requested.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (permissions.size() != 0) {
                String[] strings = new String[permissions.size()];
                permissions.toArray(strings);
                ActivityCompat.requestPermissions(getCurrentActivity(),
                        strings,
                        100);
                return false;
            }
        }
        return true;
    }
    // 选择短视频
    @ReactMethod
    public void editShortVideo(ReadableMap map, Promise promise) {
        // The promise is settled later in ActivityResultListener, not here.
        this.promise = promise;
        // The picker is limited to a single video and shows only video media. Result code 10002 is
        // what the listener checks.
        Matisse.from(getCurrentActivity())
                .choose(MimeType.ofVideo(), false)
                .theme(R.style.Matisse_Dracula)
                .countable(true)
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(ResourceUtils.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .showSingleMediaType(true)
                .forResult(10002);
    }

    @ReactMethod
    public void recordShortVideo(ReadableMap map, Promise promise) {
        this.promise = promise;
        final Activity activity = getCurrentActivity();
        Intent intent = new Intent(activity, TCVideoRecordActivity.class);
        // The defaults are in milliseconds, 5 s and 30 s.
        int minDuration = 5 * 1000;
        int maxDuration = 30 * 1000;
        int recommendQuality = 1;
        boolean enableEdit = true;
        String key = null;

        // 初始化时长
        if (map.hasKey("min")){
            // JavaScript passes seconds, so a min of 3 becomes 3000 ms.
            minDuration = map.getInt("min")*1000;
        }
        if (map.hasKey("max")){
            maxDuration = map.getInt("max")*1000;
        }
        // 初始化 视频清晰度等级
        if (map.hasKey("quality")){
            recommendQuality = map.getInt("quality");
        }
        // 录制后是否跳转到视频编辑界面
        if (map.hasKey("edit")){
            enableEdit = map.getBoolean("edit");
        }
        // 获取用户的key
        if (map.hasKey("token")){
            key = map.getString("token");
        }
        if (key!=null){
            TCHttpURLClient.getInstance(key);
        }
        // 当前音乐数据 置空
        MusicInfo.musicId = null;
        MusicInfo.musicName = null;

        // 初始化本地参数
        intent.putExtra("record_config_min_duration", minDuration);
        intent.putExtra("record_config_max_duration", maxDuration);
        intent.putExtra("record_config_recommend_quality", recommendQuality);
        intent.putExtra("record_config_go_editer", enableEdit);

        // getCurrentActivity() must be non-null here. The result returns to ActivityResultListener
        // with REQUEST_RECORD.
        activity.startActivityForResult(intent, REQUEST_RECORD);
    }

    // 上传短视频
    @ReactMethod
    public void uploadShortVideo(ReadableMap map, Promise promise) {
        this.uploadPromise = promise;
        // A new publisher is built on each call and replaces the previous one.
        mVideoPublish = new TXUGCPublish(context);
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long progress, long max) {
                Log.d(TAG, String.valueOf(max));
                WritableMap params = Arguments.createMap();
                // This is the fraction from 0 to 1; for example, 512 of 2048 gives 0.25. A max of
                // 0 yields NaN or Infinity.
                params.putDouble("progress", (double) progress / max);
                sendEvent(onPublishProgress, params);
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                // A retCode of 0 means success and resolves with the video ID and URLs. Any other
                // code rejects, with that code as the string error code.
                if (result.retCode == 0) {
                    WritableMap info = Arguments.createMap();
                    info.putString("videoId", result.videoId);
                    info.putString("videoURL", result.videoURL);
                    info.putString("coverURL", result.coverURL);
                    promise.resolve(info);
                } else {
                    promise.reject(String.valueOf(result.retCode), result.descMsg);
                }
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        // The three values come from the JavaScript call map and are passed unchanged to the
        // publisher.
        param.videoPath = map.getString("videoPath");
        param.coverPath = map.getString("coverPath");
        param.signature = map.getString("signature");
        mVideoPublish.publishVideo(param);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this name.
        return "shortVideoModule";
    }

    /**
     * Delivery on the main thread puts this on the same thread as onActivityResult, so resultInfo
     * is set before a later result reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        HashMap data = messageEvent.getMessage();
        // Each post must carry postName, because a null value would throw at equals.
        String postName = (String) data.get("postName");
        if (postName.equals("edit")) {
            // An "edit" post returns the cover and video paths plus the music fields. Absent keys
            // are stored as null.
            resultInfo = Arguments.createMap();
            String coverPath = (String) data.get("coverPath");
            String videoPath = (String) data.get("videoPath");
            String musicId = (String) data.get("musicId");
            String musicName = (String) data.get("musicName");

            resultInfo.putString("coverPath", coverPath);
            resultInfo.putString("videoPath", videoPath);
            resultInfo.putString("musicId", musicId);
            resultInfo.putString("musicName", musicName);

        } else if (postName.equals("live")){
            // A "live" post resolves with only a type marker, {type: "live"}.
            resultInfo = Arguments.createMap();
            resultInfo.putString("type", "live");
        }

    }

    private class ActivityResultListener extends BaseActivityEventListener {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            Log.e("OnActivityResult ", String.valueOf(resultCode));
            if (requestCode == 10002) {
                // If no data comes back from the picker, the call rejects with code "-1" and
                // returns.
                if (data == null) {
                    promise.reject("-1", "已取消");
                    return;
                }
                // maxSelectable(1) leaves exactly one entry, so index 0 is the chosen video.
                List<String> selected = Matisse.obtainPathResult(data);
                List<Uri> uris = Matisse.obtainResult(data);

                Intent intent = new Intent(getCurrentActivity(), TCVideoCutActivity.class);
                intent.putExtra("key_video_editer_path", selected.get(0));
                intent.putExtra("key_video_editer_uri_path", uris.get(0).toString());

                // The cut screen's result also arrives under REQUEST_RECORD, so it is settled by
                // the block below.
                getCurrentActivity().startActivityForResult(intent, REQUEST_RECORD);
            }
            // Any result resolves once an EventBus post has filled resultInfo. For example, if a
            // recording finishes and an "edit" post came first, the call resolves with that map.
            // If REQUEST_RECORD returns without a post, the call rejects with "-1".
            if (resultInfo !=null){
                promise.resolve(resultInfo);
                resultInfo = null;
            } else if (requestCode == REQUEST_RECORD) {
                promise.reject("-1", "已取消");
            }
            EventBus.getDefault().unregister(this);

        }
    }
}
