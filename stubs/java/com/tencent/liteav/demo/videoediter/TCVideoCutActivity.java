// Stand-in for the LiteAV demo's video editor (a video renderer): a plain screen that adds background music and finishes the video.
package com.tencent.liteav.demo.videoediter;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.os.Bundle;
import android.widget.*;

import com.tencent.liteav.demo.videoediter.common.MessageEvent;
import com.tencent.qcloud.ugckit.module.effect.bgm.MusicActivity;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.*;
import java.util.HashMap;

/**
 * No trimming or preview happens: the video is shown only by path and size, whereas the real
 * editor decodes and cuts it.
 */
public class TCVideoCutActivity extends Activity {
    private static final int REQUEST_BGM = 1;
    private String videoPath;
    private TextView music;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoPath = getIntent().getStringExtra("key_video_editer_path");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView video = new TextView(this);
        video.setText("视频: " + videoPath + " (" + new File(videoPath).length() + " 字节)");
        root.addView(video);
        music = new TextView(this);
        music.setText("背景音乐: 无");
        root.addView(music);
        Button bgm = new Button(this);
        bgm.setText("背景音乐");
        bgm.setOnClickListener(v -> startActivityForResult(new Intent(this, MusicActivity.class), REQUEST_BGM));
        root.addView(bgm);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            postEdit(this, videoPath);
            setResult(RESULT_OK);
            finish();
        });
        root.addView(done);
        setContentView(root);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BGM && resultCode == 1) {
            MusicInfo.musicId = data.getStringExtra("musicId");
            MusicInfo.musicName = data.getStringExtra("bgm_name");
            music.setText("背景音乐: " + MusicInfo.musicName + " (" + data.getStringExtra("bgm_path") + ")");
        }
    }

    /** Writes the video's cover into the cache and posts the "edit" event with the video, cover and music. */
    public static void postEdit(Context context, String videoPath) {
        String name = new File(videoPath).getName();
        File cover = new File(context.getCacheDir(), name + "_cover.jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);
        new Canvas(bitmap).drawText(name, 10, 100, paint);
        try (FileOutputStream out = new FileOutputStream(cover)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        HashMap<String, String> message = new HashMap<>();
        message.put("postName", "edit");
        message.put("videoPath", videoPath);
        message.put("coverPath", cover.getAbsolutePath());
        message.put("musicId", MusicInfo.musicId);
        message.put("musicName", MusicInfo.musicName);
        EventBus.getDefault().post(new MessageEvent(message));
    }
}
