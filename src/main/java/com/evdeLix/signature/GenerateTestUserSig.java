package com.evdeLix.signature;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// Test UserSig from the placeholder SDK app id and secret key (0 and empty, as the code keeps them); a real one comes from a server.
public class GenerateTestUserSig {
    public static final int SDKAPPID = 0;
    private static final String SECRETKEY = "";

    public static String genTestUserSig(String userId) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest((SECRETKEY + ":" + SDKAPPID + ":" + userId).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(hash, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
