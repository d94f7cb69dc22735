// Stand-in for the LiteAV demo's video recorder (a camera): a plain screen that records a file into the app's cache.
package com.tencent.liteav.demo.videorecord;

import android.app.Activity;
import android.content.Intent;
import android.os.*;
import android.widget.*;

import com.tencent.liteav.demo.videoediter.TCVideoCutActivity;
import com.tencent.liteav.demo.videoediter.common.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class TCVideoRecordActivity extends Activity {
    private static final int REQUEST_EDIT = 1;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoStop = this::stop;
    private int minDuration, maxDuration, quality;
    private boolean goEditor;
    private long startedAt = -1;
    private Button record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        minDuration = intent.getIntExtra("record_config_min_duration", 5000);
        maxDuration = intent.getIntExtra("record_config_max_duration", 60000);
        quality = intent.getIntExtra("record_config_recommend_quality", 1);
        goEditor = intent.getBooleanExtra("record_config_go_editer", true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView config = new TextView(this);
        config.setText("时长 " + minDuration / 1000 + "-" + maxDuration / 1000 + " 秒, 清晰度 " + quality
                + (goEditor ? ", 录完编辑" : ""));
        root.addView(config);
        record = new Button(this);
        record.setText("录制");
        record.setOnClickListener(v -> {
            if (startedAt >= 0) { stop(); return; }
            startedAt = SystemClock.uptimeMillis();
            record.setText("停止");
            handler.postDelayed(autoStop, maxDuration);
        });
        root.addView(record);
        Button live = new Button(this);
        live.setText("直播");
        live.setOnClickListener(v -> {
            HashMap<String, String> message = new HashMap<>();
            message.put("postName", "live");
            EventBus.getDefault().post(new MessageEvent(message));
            setResult(RESULT_OK);
            finish();
        });
        root.addView(live);
        setContentView(root);
    }

    private void stop() {
        long duration = Math.min(SystemClock.uptimeMillis() - startedAt, maxDuration);
        if (duration < minDuration) {
            Toast.makeText(this, "录制时间不能少于 " + minDuration / 1000 + " 秒", Toast.LENGTH_SHORT).show();
            return;
        }
        handler.removeCallbacks(autoStop);
        startedAt = -1;
        record.setText("录制");
        // no camera: the file holds a header and as many bytes as the quality's bit rate gives for the duration
        File video = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(("rec " + duration + "ms q" + quality + "\n").getBytes(StandardCharsets.UTF_8));
            // The filler's size follows duration × 75 × (quality + 1); for example, 5000 ms at
            // quality 1 gives 5000 × 75 × 2 = 750000 bytes after the header line.
            out.write(new byte[(int) (duration * 75 * (quality + 1))]);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (goEditor) {
            startActivityForResult(new Intent(this, TCVideoCutActivity.class)
                    .putExtra("key_video_editer_path", video.getAbsolutePath()), REQUEST_EDIT);
        } else {
            TCVideoCutActivity.postEdit(this, video.getAbsolutePath());
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(autoStop);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
