/*
 * Bridges React Native JavaScript to the TUIKit/V2TIM instant-messaging SDK. The static initConfig
 * sets up TUIKit, registers chat and conversation controllers, and adds a new-message listener
 * that posts a notification and emits "onNewMessages" to JS. Each @ReactMethod wraps one
 * asynchronous SDK call and settles its Promise in the callback, converting SDK objects into
 * WritableMaps or WritableArrays. The static applicationContext, set by the constructor, is shared
 * by the static emitters and the message listener, so a module instance must exist before they
 * fire. Host resume and pause report foreground and background state to the offline push manager.
 */
package com.evdeLix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.tencent.imsdk.message.MessageOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.evdeLix.helper.ConfigHelper;
import com.evdeLix.helper.CustomGoodsMessage;
import com.evdeLix.helper.CustomGoodsTIMUIController;
import com.evdeLix.helper.CustomMessageClickListener;
import com.evdeLix.helper.GoodsChatController;
import com.evdeLix.helper.HelloChatController;
import com.evdeLix.signature.GenerateTestUserSig;
import com.evdeLix.utils.ChatData;
import com.evdeLix.utils.MessageNotification;
import com.talnotor.R;
import com.talnotor.utils.DemoLog;

import java.util.ArrayList;
import java.util.List;

public class EvdeLixModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Log tag for the DemoLog calls in getUsersInfo and the foreground/background push callbacks.
     */
    public static String TAG = "hw_push";
    protected static final String onNewMessages = "onNewMessages";
    protected static final String DidOpenMessage = "DidOpenMessage";
    /**
     * Holds the last total reported by getUnReadCount; onHostPause reads its own local count from
     * ConversationManagerKit instead.
     */
    private int unReadCount = 0;

    private ReactApplicationContext mContext;
    /**
     * Each constructor call overwrites this; the static sendEvent and the listener added in
     * initConfig emit through it, so they need a module to have been constructed first.
     */
    public static ReactApplicationContext applicationContext;

    /**
     * Emits on this instance's context, using eventName as the JS event name.
     */
    public void sendEvent(String eventName, WritableMap params) {
        mContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /**
     * Emits through the shared static context; the JS event name is the type argument, not
     * eventName.
     */
    public static void sendEvent(String eventName, String type, WritableMap params) {
        applicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(type, params);
    }

    public EvdeLixModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        applicationContext = reactContext;
        // Registration makes the bridge call onHostResume, onHostPause and onHostDestroy as the
        // host activity changes state.
        reactContext.addLifecycleEventListener(this);
    }


    /**
     * Initialises TUIKit with the ConfigHelper settings, then registers two chat controllers and
     * one conversation controller with TUIKitListenerManager before the message listener is added.
     */
    public static void initConfig(Context context) {
        // SDKAppID placeholder
        TUIKit.init(context, 0, new ConfigHelper().getConfigs());

        GoodsChatController goodsChatController = new GoodsChatController();
        TUIKitListenerManager.getInstance().addChatListener(goodsChatController);
        HelloChatController helloChatController = new HelloChatController();
        TUIKitListenerManager.getInstance().addChatListener(helloChatController);
        TUIKitListenerManager.getInstance().addConversationListener(new GoodsChatController.GoodsConversationController());

//      消息监听器
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage msg) {

                // Each event carries one map whose "data" is the offline push extension bytes as a
                // string, or "" when the message has no push info or no extension.
                WritableMap params = Arguments.createMap();
                // A local notification is posted only for messages that carry a nickname; the JS
                // event is emitted either way.
                if (msg.getNickName() != null)
                    MessageNotification.getInstance().notify(msg);
                MessageOfflinePushInfo offlinePushInfo = msg.getMessage().getOfflinePushInfo();
                String ext = "";
                if (offlinePushInfo != null && offlinePushInfo.getExtension() != null)
                    ext = new String(offlinePushInfo.getExtension());
                params.putString("data", ext);
                // The single map is wrapped in an array, so JS always receives a list of one
                // element.
                WritableArray array = Arguments.createArray();
                array.pushMap(params);
                // Uses the static context because the listener is registered from a static method
                // and belongs to no module instance.
                applicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(onNewMessages, array);
            }
        });

    }


    @ReactMethod
    public void getUnReadCount(final Promise promise) {

        // Resolves the SDK's total unread count as an int, for example Long 7 gives 7; on error it
        // resolves 0 instead of rejecting, so JS never sees a failure here.
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long aLong) {
                unReadCount = aLong.intValue();
                promise.resolve(unReadCount);

            }

            @Override
            public void onError(int i, String s) {
                promise.resolve(0);
            }
        });
    }

    @ReactMethod
    public void openChat(ReadableMap param) {
        // "account" becomes the chat ID and "nickName" the title; "chatType" is optional and
        // defaults to "c2c".
        String account = param.getString("account");
        String nickName = param.getString("nickName");
        String chatType = "c2c";
        if (param.hasKey("chatType")) {
            chatType = param.getString("chatType");
        }
        Activity activity = this.getCurrentActivity();
        ChatInfo chatInfo = new ChatInfo();
        // The match uses endsWith, so "c2c", or any value ending in it, opens a one-to-one chat
        // with group type "work"; any other value, such as "group", opens a group chat.
        if (chatType.endsWith("c2c")) {
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            chatInfo.setGroupType("work");
        } else {
            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        }
        chatInfo.setId(account);
        chatInfo.setChatName(nickName);


        // ChatActivity receives the ChatInfo under "chatInfo" and, when given, a ChatData under
        // "chatData".
        Intent intent = new Intent(getCurrentActivity(), ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        // noticeData is optional, but once present its title, content, photo and btnText are read
        // without hasKey checks; only extras falls back to "".
        if (param.hasKey("noticeData")) {
            ReadableMap noticeData = param.getMap("noticeData");
            ChatData chatData = new ChatData();
            chatData.title = noticeData.getString("title");
            chatData.content = noticeData.getString("content");
            chatData.photo = noticeData.getString("photo");
            chatData.btnText = noticeData.getString("btnText");    //对应按钮的文字
            chatData.extras = noticeData.hasKey("extras") ? noticeData.getString("extras") : "";
            intent.putExtra("chatData", chatData);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the current activity with request code 2003, so a foreground activity must
        // exist when JS calls this.
        activity.startActivityForResult(intent, 2003);
    }


    @ReactMethod
    public void login(ReadableMap param, final Promise promise) {
        String account = param.getString("account");

        // The user signature is generated locally from the account before TUIKit.login is called.
        String secret = GenerateTestUserSig.genTestUserSig(account);
        TUIKit.login(account, secret, new IUIKitCallBack() {
            @Override
            public void onError(String module, final int code, final String desc) {
                // Failures reject on the UI thread with the SDK error code as the string code and
                // its description; success resolves an empty map.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        promise.reject(String.valueOf(code), desc);
                    }
                });
            }

            @Override
            public void onSuccess(Object data) {
                WritableMap params = Arguments.createMap();
                promise.resolve(params);
            }
        });
    }

    @ReactMethod
    public void logout(final Promise promise) {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

                WritableMap params = Arguments.createMap();
                promise.resolve(params);
            }

            @Override
            public void onError(String module, int code, final String desc) {
                // Every logout failure rejects with code "0" and a fixed message; the SDK's code
                // and description are not passed on.
                promise.reject("0", "未成功退出");
            }
        });
    }

    @ReactMethod
    public void deleteConversation(String conversationID, final Promise promise) {
        // The ID is passed to the SDK unchanged; success resolves an empty map and failure rejects
        // with code "0" and a fixed message.
        V2TIMManager.getConversationManager().deleteConversation(conversationID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                promise.resolve(Arguments.createMap());
            }

            @Override
            public void onError(int code, String desc) {
                promise.reject("0", "删除失败");
            }
        });
    }


    /**
     * Converts one conversation into the map JS lists use; "peer" is the user ID for C2C and the
     * group ID for groups, and "isGroup" is set only in the group case.
     */
    public WritableMap getMap(V2TIMConversation item) {

        WritableMap params = Arguments.createMap();

        //for message 最后一条消息内容
        V2TIMMessage lastMessage = item.getLastMessage();
        if (item.getType() == V2TIMConversation.V2TIM_C2C) {
            params.putString("peer", item.getUserID());
            params.putString("faceUrl", item.getFaceUrl());
        } else if (item.getType() == V2TIMConversation.V2TIM_GROUP) {
            params.putString("peer", item.getGroupID());
            params.putString("faceUrl", item.getFaceUrl());
            params.putBoolean("isGroup", true);
        }

        // Stays "" when there is no last message or its element type is not handled below.
        String lastMsgText = "";    //最后一条消息的摘要

        if (lastMessage != null) {
            // Custom elements are summarised by customMessageSummary; text shows its own text, and
            // image, sound, video, file and location each get a fixed bracketed label.
            if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                lastMsgText = customMessageSummary(lastMessage.getCustomElem());
            } else {
                if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                    lastMsgText = lastMessage.getTextElem().getText();
                } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
                    lastMsgText = "[图片]";
                } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) {
                    lastMsgText = "[语音]";
                } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO) {
                    lastMsgText = "[视频]";
                } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_FILE) {
                    lastMsgText = "[文件]";
                } else if (lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION) {
                    lastMsgText = "[位置]";
                } else {
                    lastMsgText = "";
                }
            }
        }

        params.putString("nickName", item.getShowName());
        params.putString("conversationId", item.getConversationID());
        params.putInt("unRead", item.getUnreadCount());
        params.putString("msg", lastMsgText);
        // SDK timestamps are in seconds and are sent as millisecond strings, for example 1234
        // becomes "1234000"; the key is omitted when there is no last message.
        if (lastMessage != null) {
            params.putString("timestamp", String.valueOf(lastMessage.getMessage().getTimestamp() * 1000));
        }

        return params;
    }

    /** A custom message's summary: "[msgType]" for a goods card, else "[自定义消息]". */
    public static String customMessageSummary(V2TIMCustomElem customElem) {
        // Any parse failure is swallowed and leaves the object null, which gives the generic
        // label; version 1 qualifies with any businessID, while version 4 qualifies only with
        // "goods_msg", so a version 4 card with another ID gets the generic label.
        CustomGoodsMessage customGoodsMessage = null;
        try {
            customGoodsMessage = new Gson().fromJson(new String(customElem.getData()), CustomGoodsMessage.class);
        } catch (Exception ignored) {
        }
        if (customGoodsMessage != null && (customGoodsMessage.version == 1 || (customGoodsMessage.version == 4 && "goods_msg".equals(customGoodsMessage.businessID)))) {
            return "[" + customGoodsMessage.msgType + "]";
        }
        return "[自定义消息]";
    }

    @ReactMethod
    public void getConversationList(ReadableMap param, final Promise promise) {

        // Paging defaults to start 0 and 50 per page; JS may override them with "start" and
        // "count".
        int nextSeq = 0;
        int pageSize = 50;
        if (param.hasKey("start")) {
            nextSeq = param.getInt("start");
        }
        if (param.hasKey("count")) {
            pageSize = param.getInt("count");
        }
        V2TIMManager.getConversationManager().getConversationList(nextSeq, pageSize, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {

                List<V2TIMConversation> v2TIMConversationList = v2TIMConversationResult.getConversationList();
                // An empty page rejects with code "0" instead of resolving an empty array, so JS
                // has to treat that rejection as the end of the list.
                if (v2TIMConversationList.size() < 1) {
                    promise.reject("0", "没有数据");
                } else {
                    WritableArray array = Arguments.createArray();
                    for (V2TIMConversation item : v2TIMConversationList) {
                        WritableMap params = getMap(item);
                        // isFinished and nextSeq describe the whole page but are copied onto every
                        // item; JS can read them from any element and pass nextSeq back as "start"
                        // for the next page.
                        params.putBoolean("isFinished", v2TIMConversationResult.isFinished());
                        // nextSeq is stored as a double because WritableMap has no long setter;
                        // values up to 2^53 stay exact.
                        params.putDouble("nextSeq", v2TIMConversationResult.getNextSeq());
                        array.pushMap(params);
                    }
                    promise.resolve(array);
                }
            }

            @Override
            public void onError(int code, String desc) {
                promise.reject(String.valueOf(code), desc);
            }
        });
    }

    @ReactMethod
    public void getUsersInfo(String peer, final Promise promise) {
        // Only one user is queried, and only the first result is used.
        List<String> userIDList = new ArrayList<>();
        userIDList.add(peer);
        V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infoList) {
                if (infoList == null || infoList.size() == 0) {
                    DemoLog.e(TAG, "getUsersInfo success but is empty");
                    promise.reject("0", "没有数据");
                    return;
                }
                V2TIMUserFullInfo info = infoList.get(0);
                WritableMap params = Arguments.createMap();
                params.putString("peer", info.getUserID());
                params.putString("nickName", info.getNickName());
                params.putString("faceUrl", info.getFaceUrl());
                // The custom "TYPE" field, decoded from bytes, is returned as "userType"; when the
                // key is absent, "userType" is left out.
                if (info.getCustomInfo().containsKey("TYPE")) {
                    params.putString("userType", new String(info.getCustomInfo().get("TYPE")));
                }
                promise.resolve(params);
            }

            @Override
            public void onError(int code, String desc) {
                promise.reject(String.valueOf(code), desc);
            }
        });
    }

    @ReactMethod
    public void getMessageList(ReadableMap param, final Promise promise) {
        // Both "count" and "account" are required; the history request passes null as the last
        // message.
        int count = param.getInt("count");
        String account = param.getString("account");

        V2TIMManager.getMessageManager().getC2CHistoryMessageList(account, count, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                WritableArray array = Arguments.createArray();
                for (V2TIMMessage item : v2TIMMessages) {
                    WritableMap params = Arguments.createMap();
                    MessageOfflinePushInfo offlinePushInfo = item.getMessage().getOfflinePushInfo();

                    // Only text messages get a "content" value; every other element type sends "".
                    String content = "";
                    if (item.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                        content = item.getTextElem().getText();
                    }
                    // "desc" and "ext" are added only when offline push info exists, and "ext" is
                    // "" when that info has no extension.
                    if (offlinePushInfo != null) {
                        params.putString("desc", offlinePushInfo.getDescription());
                        params.putString("ext", offlinePushInfo.getExtension() != null ? new String(offlinePushInfo.getExtension()) : "");
                    }
                    params.putString("content", content);
                    // Seconds converted to a millisecond string, matching getMap's "timestamp".
                    params.putString("timestamp", String.valueOf(item.getTimestamp() * 1000));
                    array.pushMap(params);
                }
                promise.resolve(array);
            }

            @Override
            public void onError(int i, String s) {
                promise.reject("0", s);
            }
        });
    }

    @ReactMethod
    public void setReadMessage(ReadableMap param, final Promise promise) {
        String account = param.getString("account");
        // Marks all one-to-one messages with this account as read; resolves true on success.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(account, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                promise.resolve(true);
            }

            @Override
            public void onError(int code, String desc) {
                promise.reject("0", desc);
            }
        });

    }

    /**
     * 用户在当前会话点击“确认”状态
     */
    @ReactMethod
    public void setMessageConfirm(String msgId, Promise promise) {
        // Installs a click listener on ChatFragmentScreen that acts only when the clicked
        // message's ID equals msgId; it then stores "confirmed" as the message's local custom data
        // and restyles the clicked view, which it casts to TextView, as a grey confirmed button.
        ChatFragmentScreen.setCustomMessageClickListener(new CustomMessageClickListener() {
            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo, CustomGoodsMessage customGoodsMessage) {
                if (msgId.equals(messageInfo.getTimMessage().getMsgID())) {
                    messageInfo.getTimMessage().setLocalCustomData("confirmed");
                    TextView confirmed = (TextView) view;
                    confirmed.setText("已确认");
                    confirmed.setTextColor(CustomGoodsTIMUIController.StringtoColor("#666666"));
                    confirmed.setBackground(mContext.getDrawable(R.drawable.gray_btn_bg));
                }
            }
        });
        // Resolves as soon as the listener is installed, before any click happens.
        promise.resolve(true);

    }


    @ReactMethod
    public void sendMessage(ReadableMap param, final Promise promise) {
        // "msgType" 0 builds a text message and 1 builds a goods card; sending goes through
        // ChatFragmentScreen.mChatLayout, so a chat screen must already be showing; a missing
        // "msgData" rejects with "-1".
        if (param.hasKey("msgData")) {
            MessageInfo info = null;
            ReadableMap msgData = param.getMap("msgData");
            if (param.getInt("msgType") == 0) {
                //text类型
                info = MessageInfoUtil.buildTextMessage(msgData.getString("content"));
                info.setCustomInt(1);
                info.setRead(true);

            } else if (param.getInt("msgType") == 1) {
                //custom类型
                Gson gson = new Gson();
                CustomGoodsMessage customGoodsMessage = new CustomGoodsMessage();
                // businessID "goods_msg" is what customMessageSummary checks for version 4 cards
                // when it builds list summaries.
                customGoodsMessage.version = TUIKitConstants.version;
                customGoodsMessage.businessID = "goods_msg";
                // largeTitle, level and showBtn are copied only when present; title, content,
                // extras and photo are read unconditionally, and textColor defaults to "#666666".
                if (msgData.hasKey("largeTitle"))
                    customGoodsMessage.largeTitle = msgData.getString("largeTitle");
                if (msgData.hasKey("level"))
                    customGoodsMessage.level = msgData.getInt("level");
                if (msgData.hasKey("showBtn"))
                    customGoodsMessage.showBtn = msgData.getBoolean("showBtn");
                customGoodsMessage.title = msgData.getString("title");
                customGoodsMessage.text = msgData.getString("content");
                customGoodsMessage.extras = msgData.getString("extras");
                customGoodsMessage.imgUrl = msgData.getString("photo");
                customGoodsMessage.textColor = msgData.hasKey("textColor") ? msgData.getString("textColor") : "#666666";
                // The card is serialised to JSON with Gson and carried as the custom message
                // payload.
                info = MessageInfoUtil.buildCustomMessage(gson.toJson(customGoodsMessage));
            }
            ChatFragmentScreen.mChatLayout.getChatManager().sendMessage(info, false, new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    WritableMap params = Arguments.createMap();
                    promise.resolve(params);

                }

                @Override
                public void onError(String module, int errCode, final String errMsg) {

                    promise.reject(String.valueOf(errCode), errMsg);
                }
            });
        } else {
            promise.reject("-1", "数据不全");
        }
    }

    @Override
    public String getName() {
        // JS reaches this module under this name through NativeModules.
        return "EvdeLixModule";
    }

    @Override
    public void onHostResume() {

        // Tells the offline push manager the app is in the foreground; results are only logged.
        V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                DemoLog.e(TAG, "doForeground err = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                DemoLog.i(TAG, "doForeground success");
            }
        });
        // Cancels the pending timeout in MessageNotification when the app returns to the
        // foreground.
        MessageNotification.getInstance().cancelTimeout();
    }

    @Override
    public void onHostPause() {

        // The unread total from ConversationManagerKit is passed to doBackground when the app
        // moves to the background; it is a local variable, not the unReadCount field.
        int unReadCount = ConversationManagerKit.getInstance().getUnreadTotal();
        V2TIMManager.getOfflinePushManager().doBackground(unReadCount, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                DemoLog.e(TAG, "doBackground err = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                DemoLog.i(TAG, "doBackground success");
            }
        });
    }

    @Override
    public void onHostDestroy() {

    }


  /**
   * Entry point for Application setup; it passes the application context to initConfig so TUIKit
   * is not tied to an activity.
   */
  public static void initPushConfig(Application application) {
      initConfig(application.getApplicationContext());

  }
}
