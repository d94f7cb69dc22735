package com.evdeLix.signature;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

// Test UserSig from the placeholder SDKAPPID and SECRETKEY (0 and empty); a real one comes from a server.
public class GenerateTestUserSig {
    public static final int SDKAPPID = 0;
    private static final int EXPIRETIME = 604800;
    private static final String SECRETKEY = "";

    public static String genTestUserSig(String userId) {
        try {
            String content = "TLS.identifier:" + userId + "\nTLS.sdkappid:" + SDKAPPID + "\nTLS.expire:" + EXPIRETIME + "\n";
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((SECRETKEY + content).getBytes(StandardCharsets.UTF_8));
            JSONObject sig = new JSONObject()
                    .put("TLS.ver", "2.0")
                    .put("TLS.identifier", userId)
                    .put("TLS.sdkappid", SDKAPPID)
                    .put("TLS.expire", EXPIRETIME)
                    .put("TLS.sig", Base64.encodeToString(hash, Base64.NO_WRAP));
            return Base64.encodeToString(sig.toString().getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
