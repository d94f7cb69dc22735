// Stand-in for Tencent IM SDK's user profile: an account of the in-process IM service.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMUserFullInfo {
    final String userID;
    String nickName = "", faceUrl = "";
    final Map<String, byte[]> customInfo = new HashMap<>();

    V2TIMUserFullInfo(String userID) { this.userID = userID; }

    public String getUserID() { return userID; }
    public String getNickName() { return nickName; }
    public String getFaceUrl() { return faceUrl; }
    public Map<String, byte[]> getCustomInfo() { return customInfo; }
}
