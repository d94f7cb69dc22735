// Stand-in for UGCKit's music manager: song pages and search from the music API, song download with progress.
package com.tencent.qcloud.ugckit.module.effect.bgm;

import android.app.ActivityThread;

import com.tencent.qcloud.ugckit.utils.TCHttpURLClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class TCMusicManager {
    private static final String API = "http://api.example/v/song/";
    private LoadMusicListener mListener;

    public void setOnLoadMusicListener(LoadMusicListener listener) {
        mListener = listener;
    }

    public void loadList(String json) {
        load(API + "getMusicList", json);
    }

    public void loadSearchList(String json) {
        load(API + "searchMusic", json);
    }

    private void load(String url, String json) {
        TCHttpURLClient.getInstance().postJson(url, json, new TCHttpURLClient.OnHttpCallback() {
            @Override
            public void onSuccess(String result) {
                ArrayList<TCMusicInfo> list = new ArrayList<>();
                int total = 0;
                try {
                    JSONObject data = new JSONObject(result).getJSONObject("data");
                    total = data.getInt("total");
                    JSONArray songs = data.getJSONArray("list");
                    for (int i = 0; i < songs.length(); i++) {
                        TCMusicInfo info = new TCMusicInfo();
                        info.ItemID = songs.getJSONObject(i).getString("ItemID");
                        info.Name = songs.getJSONObject(i).getString("Name");
                        list.add(info);
                    }
                } catch (JSONException e) {
                    list = null;
                }
                if (mListener != null) mListener.onBgmList(list, total);
            }

            @Override
            public void onError() {
                if (mListener != null) mListener.onBgmList(null, 0);
            }
        });
    }

    public void downloadMusicInfo(final String name, final int position, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(ActivityThread.currentApplication().getFilesDir(), "bgm");
                File file = new File(dir, name.replace('/', '_') + url.substring(url.lastIndexOf('.')));
                try {
                    dir.mkdirs();
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode());
                    long length = c.getContentLengthLong(), done = 0;
                    int last = -1;
                    byte[] buf = new byte[1024];
                    try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            int progress = length > 0 ? (int) (done * 100 / length) : 0;
                            if (progress / 10 != last / 10 && mListener != null) mListener.onDownloadProgress(position, progress);
                            last = progress;
                        }
                    }
                    if (mListener != null) mListener.onBgmDownloadSuccess(position, file.getAbsolutePath());
                } catch (IOException e) {
                    file.delete();
                    if (mListener != null) mListener.onDownloadFail(position, e.toString());
                }
            }
        }).start();
    }

    public interface LoadMusicListener {
        void onBgmList(ArrayList<TCMusicInfo> list, int totalCount);

        void onBgmDownloadSuccess(int position, String localPath);

        void onDownloadFail(int position, String errorMsg);

        void onDownloadProgress(int position, int progress);
    }
}
