/*
 * Shows a chat screen inside a React Native navigation app and reports the user's actions back to
 * JavaScript as events through EvdeLixModule.sendEvent. The constructor receives a JSON props
 * object and a ReactInstanceManager. onCreateView then runs initChatData, which builds the
 * conversation info and optional notice data. Next it runs initView, which wires the chat layout
 * and its listeners, and finally it hands the layout to ChatLayoutHelper. The title bar's left
 * button and the hardware back key both go through backward, which emits an event and pops the
 * navigator.
 */
package com.evdeLix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.reactnativenavigation.NavigationActivity;
import com.reactnativenavigation.options.Options;
import com.reactnativenavigation.react.NativeCommandListener;
import com.reactnativenavigation.react.events.EventEmitter;
import com.reactnativenavigation.utils.Now;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.evdeLix.helper.ChatLayoutHelper;
import com.evdeLix.helper.CustomGoodsMessage;
import com.evdeLix.helper.CustomGoodsTIMUIController;
import com.evdeLix.helper.CustomHelloMessage;
import com.evdeLix.helper.CustomMessageClickListener;
import com.evdeLix.helper.GoodsChatController;
import com.evdeLix.helper.HelloChatController;
import com.evdeLix.utils.ChatData;
import com.talnotor.utils.DemoLog;
import com.talnotor.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public class ChatFragmentScreen extends BaseFragment {

    /**
     * Static, so it holds the layout of whichever instance created its view last; each instance
     * exits its own layout's chat in onDestroy.
     */
    public  static  ChatLayout mChatLayout;
    /**
     * Conversation identity and type built from props in initChatData; initView and
     * ChatLayoutHelper both read it, so it must be filled first.
     */
    private ChatInfo mChatInfo;
    private TitleBarLayout mTitleBar;
    private InputLayout mInputLayout;
    private View mBaseView;
    /**
     * JSON from the JavaScript side; the keys read here are account, nickName, chatType,
     * noticeData, isCustom, userType and componentId.
     */
    private JSONObject props;
    /**
     * Notice fields copied from props' noticeData; it stays empty when that key is absent.
     */
    private ChatData chatData;
    private ReactInstanceManager reactInstanceManager;
    /**
     * Starts at 58, but onCreateView replaces it with the measured keyboard height in dp; only the
     * input-change event reports it.
     */
    private  float keyboardHeight = 58;

    /**
     * Shared by all instances; the goods-message click listener calls it only for messages with no
     * local custom data.
     */
    private static CustomMessageClickListener customMessageClickListener;

    public static void setCustomMessageClickListener(CustomMessageClickListener listener) {
        customMessageClickListener = listener;
    }

    /**
     * Package-private; props must be non-null because initChatData and every listener read it
     * without a check.
     */
    ChatFragmentScreen(ReactInstanceManager reactInstanceManager,JSONObject props) {

        this.props = props;
        this.reactInstanceManager = reactInstanceManager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        // The keyboard height comes back in pixels and is stored in dp, the same unit as the
        // reported input height.
        keyboardHeight = pxToDp(this.getContext(), SoftKeyBoardUtil.getSoftKeyBoardHeight());
        // initChatData must precede initView, since initView passes mChatInfo to setChatInfo and
        // the helper below reads its id and chatData.
        initChatData();
        initView();
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        helper.setGroupId(mChatInfo.getId());
        helper.setChatData(chatData);
        // mChatLayout was just assigned by initView, so the helper customizes this instance's
        // layout.
        helper.customizeChatLayout(mChatLayout);
        return mBaseView;
    }

    private void initChatData() {
        mChatInfo = new ChatInfo();
        chatData = new ChatData();
        // optString yields an empty string for a missing key, so absent ids and names become ""
        // rather than null.
        String chatId = props.optString("account");
        String chatName = props.optString("nickName");

        // Defaults to one-to-one. The endsWith test treats any value ending in "c2c" as
        // one-to-one; any other value, including "", makes a group chat.
        String chatType =  "c2c";
        if(props.has("chatType")){
            chatType = props.optString("chatType");
        }
        if(chatType.endsWith("c2c")){
            mChatInfo.setType(V2TIMConversation.V2TIM_C2C);
            mChatInfo.setGroupType("work");
        }else{
            mChatInfo.setType(V2TIMConversation.V2TIM_GROUP);
        }
        mChatInfo.setId(chatId);
        mChatInfo.setChatName(chatName);

        // Text fields fall back to "" when absent; textColor defaults to "#ff0000" and extras to
        // "".
        if(props.has("noticeData")){
            JSONObject object = props.optJSONObject("noticeData");
            chatData.title = object.optString("title");
            chatData.content = object.optString("content");
            chatData.photo = object.optString("photo");
            chatData.btnText = object.optString("btnText");
            chatData.textColor = object.has("textColor") ?  object.optString("textColor") : "#ff0000";
            chatData.extras = object.has("extras") ?  object.optString("extras") : "";
        }

    }

    /**
     * Divides by densityDpi / 160; for example, at 480 dpi the density is 3, so 300 px becomes 100
     * dp.
     */
    public static float pxToDp(Context context, float pxValue) {
        float density = (context.getResources().getDisplayMetrics().densityDpi / 160.0F);
        return (pxValue / density);
    }


    private void initView() {
        // 从布局文件中获取聊天面板组件
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        // 单聊组件的默认UI和交互初始化
        mChatLayout.initDefault();

        // 传入聊天参数
        mChatLayout.setChatInfo(mChatInfo);
        // 获取标题栏组件
        mTitleBar = mChatLayout.getTitleBar();
        // 隐藏标题栏右侧按钮
        mTitleBar.getRightGroup().setVisibility(View.INVISIBLE);
        mTitleBar.setBackground(new ColorDrawable(Color.parseColor("#FFFFFF")));

        // 获取输入面板组件
        mInputLayout = mChatLayout.getInputLayout();
        mInputLayout.setBackground(new ColorDrawable(Color.parseColor("#FFFFFF")));
        // 获取消息列表组件
        MessageLayout messageLayout = mChatLayout.getMessageLayout();


         // 头像圆角配置
         messageLayout.setAvatarRadius(50);


        // 更多操作列表
        InputMoreActionUnit customAction = new InputMoreActionUnit();
        customAction.setIconResId(R.drawable.icon_im_jigou);
        customAction.setTitleId(R.string.custom_btn);
        // OnActionClickListener is an inner class of InputMoreActionUnit, so it is created through
        // the customAction instance.
        customAction.setOnClickListener(customAction.new OnActionClickListener(){

            @Override
            public void onClick() {
                // Tells JavaScript the more-panel button was pressed, with an empty JSON object as
                // extras.
                WritableMap params = Arguments.createMap();
                params.putString("keyboard", "moreBtn");
                params.putString("extras", "{}");
                EvdeLixModule.sendEvent("onNewMessages", "chatItemClicked", params);
            }
        } );

        // The custom action joins the more panel only when props has isCustom set to true.
        if(props.has("isCustom") && props.optBoolean("isCustom")){
            mInputLayout.addAction(customAction);
        }

        EditText mainInputEdit = mInputLayout.getInputText();

        
        mainInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public  void  afterTextChanged(Editable e){
                // Only a "kefu" userType gets input-change events; for any other user type, or
                // none, each edit is ignored.
                if(!props.has("userType") || !(props.opt("userType").equals("kefu"))){
                    return;
                }
                String text = e.toString().trim();
                WritableMap params = Arguments.createMap();
                // "#.00" keeps two decimals before the value is parsed back to a double. For
                // example, 37.456 becomes "37.46" and then 37.46, with a '.' in every locale.
                DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
                params.putString("text", text);
                // Each edit schedules its own runnable that fills that edit's params map 100 ms
                // later, then reads the input layout's current height.
                mInputLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        float height =  pxToDp(getContext(), mInputLayout.getHeight());
                        // For example, a height of 56.333 dp formats to "56.33" and is sent as
                        // 56.33.
                        params.putDouble("height",  Double.parseDouble(df.format(height)));
                        params.putDouble("keyboardHeight", Double.parseDouble(df.format(keyboardHeight)));
                        EvdeLixModule.sendEvent("onNewMessages","chatInputTextChange", params);
                    }
                }, 100);
            }
        });

        // Handles taps on goods messages. With isCustom on it does nothing. Otherwise it sends a
        // confirmOrder event and forwards to the static listener, but only if the message has no
        // local custom data.
        CustomMessageClickListener listener = new CustomMessageClickListener() {
            @Override
            public void onMessageClick(View view, int position, MessageInfo messageInfo, CustomGoodsMessage message) {
                if(props.has("isCustom") && props.optBoolean("isCustom")){
                    return;
                }
                WritableMap params = Arguments.createMap();
                params.putString("keyboard", "confirmOrder");
                params.putString("msgId", messageInfo.getId());
                params.putString("extras", message.extras);
                String customData = messageInfo.getTimMessage().getLocalCustomData();
                if(customData == null || customData.isEmpty()){
                    EvdeLixModule.sendEvent("onNewMessages", "chatItemClicked", params);
                    DemoLog.d("test___", "是不是死循环");
                    if (customMessageClickListener!= null) {
                        customMessageClickListener.onMessageClick(view, position, messageInfo, message);
                    }
                }

            }
        };
        // Registered statically, so the listener of the most recently created screen handles
        // goods-message clicks.
        CustomGoodsTIMUIController.setCustomMessageClickListener(listener);



        messageLayout.setOnItemClickListener(new MessageLayout.OnItemLongClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The popup menu is shown for position minus one, not the raw adapter position.
                messageLayout.showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // 获取到了用户头像点击事件
                DemoLog.d("test_", "onUserIconClick");
                int customElemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
                DemoLog.d("test_", String.valueOf(customElemType));
                // Avatar taps only act on custom-element messages; text, image and other element
                // types return here.
                if(messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM){
                    return;
                }
                V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
                // The custom element's bytes are parsed as JSON with Gson; a null result, as Gson
                // returns for empty input, sends nothing.
                if(messageInfo.getMsgType() ==  GoodsChatController.MSG_TYPE){
                    Gson gson = new Gson();
                     CustomGoodsMessage customGoodsMessage =  gson.fromJson(new String(customElem.getData()), CustomGoodsMessage.class);
                     if(customGoodsMessage == null){
                         return;
                     }
                    WritableMap params = Arguments.createMap();
                    params.putString("extras", customGoodsMessage.extras);
                    EvdeLixModule.sendEvent("onNewMessages", "chatItemClicked", params);
                }else if(messageInfo.getMsgType() ==  HelloChatController.MSG_TYPE){
                    Gson gson = new Gson();
                    CustomHelloMessage customHelloMessage =  gson.fromJson(new String(customElem.getData()), CustomHelloMessage.class);
                    if(customHelloMessage == null){
                        return;
                    }
                    WritableMap params = Arguments.createMap();
                    params.putString("keyboard", "helpLink");
                    params.putString("linkId", customHelloMessage.linkId);
                    EvdeLixModule.sendEvent("onNewMessages", "chatItemClicked", params);
                }
            }
        });

        // 设置标题栏左侧点击事件

        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
    }

    @Override
    public void onResume() {
        Log.d("test_", "onResume");
        super.onResume();
        // The root view must be focusable and focused to receive key events for the listener
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                // Only ACTION_UP is handled, so one back press calls backward once rather than on
                // both down and up; returning true consumes it.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
                    Log.d("test_", "setOnKeyListener");
                   backward();
                    return true;
                }
                return false;
            }
        } );
    }

    @Override
    public void onPause() {
        Log.d("test_", "onPause");
        super.onPause();

        // 停止音频播放
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        Log.d("test_", "onDestroy");
        super.onDestroy();

        // mBaseView is null only if onCreateView never ran, in which case there is no chat to
        // exit.
        if (mBaseView != null) {
            // 退出聊天
            ((ChatLayout) mBaseView.findViewById(R.id.chat_layout)).exitChat();
        }
    }

    @Override
    public void backward() {
        // Signals JavaScript with an empty map before the screen is popped.
        EvdeLixModule.sendEvent("msg", "onNewMessages", Arguments.createMap());
        // The cast requires the host activity to be a NavigationActivity.
        NavigationActivity activity = (NavigationActivity) getActivity();
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        EventEmitter eventEmitter = new EventEmitter(reactContext);
        // Pops back to the component id given in props; the EventEmitter built above, from the
        // current React context, reports the command.
        activity.getNavigator().popTo(props.optString("componentId"), new Options(), new NativeCommandListener("pop", "pop", null, eventEmitter, new Now()));
    }
}
