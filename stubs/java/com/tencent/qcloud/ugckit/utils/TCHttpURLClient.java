// Stand-in for UGCKit's HTTP client: a real JSON POST over HttpURLConnection on a background thread.
package com.tencent.qcloud.ugckit.utils;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TCHttpURLClient {
    private static final TCHttpURLClient sInstance = new TCHttpURLClient();
    private String mKey;

    public static TCHttpURLClient getInstance() {
        return sInstance;
    }

    public static TCHttpURLClient getInstance(String key) {
        sInstance.mKey = key;
        return sInstance;
    }

    public void postJson(final String url, final String json, final OnHttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(5000);
                    c.setReadTimeout(5000);
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    if (mKey != null) c.setRequestProperty("token", mKey);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                    if (c.getResponseCode() / 100 == 2) {
                        body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                    }
                    c.disconnect();
                } catch (IOException e) {
                    Log.w("TCHttpURLClient", url + ": " + e);
                }
                if (body != null) callback.onSuccess(body);
                else callback.onError();
            }
        }).start();
    }

    public interface OnHttpCallback {
        void onSuccess(String result);

        void onError();
    }
}
