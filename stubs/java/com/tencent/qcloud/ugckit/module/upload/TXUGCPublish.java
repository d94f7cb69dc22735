// Stand-in for UGCKit's TXUGCPublish (uploads to Tencent's video cloud, a server): stores the video and cover in the app's files.
package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.qcloud.ugckit.utils.BackgroundTasks;

import java.io.*;
import java.security.MessageDigest;

import static com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef.*;

public class TXUGCPublish {
    private final Context context;
    private ITXVideoPublishListener listener;
    private long done, total;

    public TXUGCPublish(Context context) { this.context = context.getApplicationContext(); }

    public void setListener(ITXVideoPublishListener listener) { this.listener = listener; }

    public void publishVideo(TXPublishParam param) {
        new Thread(() -> {
            TXPublishResult result = upload(param);
            BackgroundTasks.getInstance().runOnUiThread(() -> listener.onPublishComplete(result));
        }, "TXUGCPublish").start();
    }

    private TXPublishResult upload(TXPublishParam param) {
        TXPublishResult result = new TXPublishResult();
        File video = param.videoPath == null ? null : new File(param.videoPath);
        File cover = param.coverPath == null ? null : new File(param.coverPath);
        if (TextUtils.isEmpty(param.signature)) {
            result.retCode = PUBLISH_RESULT_SIGNATURE_EMPTY;
            result.descMsg = "signature is empty";
        } else if (video == null || !video.isFile() || cover != null && !cover.isFile()) {
            result.retCode = PUBLISH_RESULT_FILE_NOT_EXIST;
            result.descMsg = "file not found: " + (video == null || !video.isFile() ? param.videoPath : param.coverPath);
        } else try {
            File dir = new File(context.getFilesDir(), "vod");
            dir.mkdirs();
            total = video.length() + (cover == null ? 0 : cover.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            File part = File.createTempFile("upload", ".part", dir);
            copy(video, part, md5);
            StringBuilder id = new StringBuilder();
            for (byte b : md5.digest()) id.append(String.format("%02x", b));
            // The id here is the hex MD5 of the video bytes; the real SDK's videoId is the one the
            // cloud service assigns to the upload.
            result.videoId = id.toString();
            File stored = new File(dir, result.videoId + ".mp4");
            if (!part.renameTo(stored)) throw new IOException("can't store " + stored);
            result.videoURL = Uri.fromFile(stored).toString();
            if (cover != null) {
                File storedCover = new File(dir, result.videoId + ".jpg");
                copy(cover, storedCover, null);
                result.coverURL = Uri.fromFile(storedCover).toString();
            }
            result.retCode = PUBLISH_RESULT_OK;
        } catch (Exception e) {
            result.retCode = PUBLISH_RESULT_UPLOAD_FAILED;
            result.descMsg = e.toString();
        }
        return result;
    }

    private void copy(File from, File to, MessageDigest md) throws IOException {
        byte[] buf = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                if (md != null) md.update(buf, 0, n);
                done += n;
                final long now = done, all = total;
                BackgroundTasks.getInstance().runOnUiThread(() -> listener.onPublishProgress(now, all));
            }
        }
    }
}
