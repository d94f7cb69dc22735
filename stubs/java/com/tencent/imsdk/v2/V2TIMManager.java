// Stand-in for Tencent's IM SDK (native, server-backed): an in-process IM service (accounts, conversations, messages).
package com.tencent.imsdk.v2;

import com.tencent.imsdk.message.MessageOfflinePushInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.*;

public class V2TIMManager {
    static final int ERR_SDK_NOT_LOGGED_IN = 6014, ERR_INVALID_PARAMETERS = 6017, ERR_NOT_FOUND = 6004;
    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMOfflinePushManager offlinePushManager = new V2TIMOfflinePushManager();
    static final Map<String, V2TIMUserFullInfo> users = new HashMap<>();
    static final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>(); // owner -> id -> conversation
    static final Map<String, Set<String>> groups = new HashMap<>(); // group -> members
    static final List<V2TIMAdvancedMsgListener> listeners = new ArrayList<>();
    static String loginUser;
    private static long seq;

    public static V2TIMManager getInstance() { return instance; }
    public static V2TIMConversationManager getConversationManager() { return conversationManager; }
    public static V2TIMMessageManager getMessageManager() { return messageManager; }
    public static V2TIMOfflinePushManager getOfflinePushManager() { return offlinePushManager; }

    /**
     * The library has no reset, importUser or sendAs; here reset empties every account,
     * conversation, group and listener, clears the login and restarts message numbering.
     */
    public static void reset() {
        users.clear();
        conversations.clear();
        groups.clear();
        listeners.clear();
        loginUser = null;
        seq = 0;
    }

    /** Creates or updates an account; face and type may be null. */
    public static void importUser(String id, String nick, String face, String type) {
        V2TIMUserFullInfo u = user(id);
        u.nickName = nick == null ? "" : nick;
        u.faceUrl = face == null ? "" : face;
        if (type != null) u.customInfo.put("TYPE", type.getBytes(StandardCharsets.UTF_8));
    }

    /** Another user sends {"text":..} or {"custom":..} with optional "desc"/"ext" to user `to`. */
    public static void sendAs(String from, String to, String json) {
        try {
            JSONObject o = new JSONObject(json);
            V2TIMMessage m = o.has("text") ? messageManager.createTextMessage(o.getString("text"))
                    : messageManager.createCustomMessage(o.getString("custom").getBytes(StandardCharsets.UTF_8));
            if (o.has("desc") || o.has("ext"))
                m.getMessage().setOfflinePushInfo(new MessageOfflinePushInfo(o.optString("desc", ""),
                        o.has("ext") ? o.getString("ext").getBytes(StandardCharsets.UTF_8) : null));
            String err = users.containsKey(from) ? deliver(from, m, to, null) : "no such user: " + from;
            if (err != null) throw new IllegalArgumentException(err);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static V2TIMUserFullInfo user(String id) {
        return users.computeIfAbsent(id, V2TIMUserFullInfo::new);
    }

    static Map<String, V2TIMConversation> convs(String owner) {
        return conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    static boolean noLogin(Object cb) {
        if (loginUser != null) return false;
        if (cb instanceof V2TIMCallback) ((V2TIMCallback) cb).onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        else ((V2TIMValueCallback<?>) cb).onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        return true;
    }

    /** Stamps and stores a message in the conversations of sender and receivers, then tells the logged-in receiver. */
    static String deliver(String from, V2TIMMessage m, String to, String group) {
        if (group == null && !users.containsKey(to)) return "no such user: " + to;
        m.sender = from;
        m.nickName = users.get(from).nickName;
        m.receiver = to;
        m.groupID = group;
        m.seq = ++seq;
        m.msgID = from + "-" + m.seq;
        m.getMessage().setTimestamp(System.currentTimeMillis() / 1000);
        Set<String> owners = new LinkedHashSet<>(Arrays.asList(from, to));
        if (group != null) {
            owners = groups.computeIfAbsent(group, k -> new LinkedHashSet<>());
            owners.add(from);
        }
        for (String owner : owners) {
            String peer = group != null ? group : owner.equals(from) ? to : from;
            V2TIMConversation c = convs(owner).computeIfAbsent((group != null ? "group_" : "c2c_") + peer,
                    k -> new V2TIMConversation(group != null ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C, peer));
            c.messages.add(m);
            if (!owner.equals(from)) c.unread++;
        }
        if (loginUser != null && !loginUser.equals(from) && owners.contains(loginUser))
            for (V2TIMAdvancedMsgListener l : new ArrayList<>(listeners)) l.onRecvNewMessage(m);
        return null;
    }

    /**
     * Any non-empty userSig is accepted, an unknown userID becomes a new account, and the callback
     * runs before login returns, whereas the library has the server verify the signature and
     * answers asynchronously.
     */
    public void login(String userID, String userSig, V2TIMCallback cb) {
        if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            cb.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        user(userID);
        loginUser = userID;
        cb.onSuccess();
    }

    public void logout(V2TIMCallback cb) {
        loginUser = null;
        cb.onSuccess();
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> cb) {
        if (noLogin(cb)) return;
        List<V2TIMUserFullInfo> out = new ArrayList<>();
        for (String id : userIDList) {
            if (!users.containsKey(id)) {
                cb.onError(ERR_NOT_FOUND, "no such user: " + id);
                return;
            }
            out.add(users.get(id));
        }
        cb.onSuccess(out);
    }
}
