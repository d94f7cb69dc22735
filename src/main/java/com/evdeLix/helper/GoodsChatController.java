/*
 * Plugs goods cards into the chat UI as a TUIChatControllerListener.
 * createCommonInfoFromTimMessage parses a custom element's JSON with Gson and, only for businessID
 * goods_msg, builds a GoodsMessageInfo tagged with MSG_TYPE_GOODS. createCommonViewHolder returns
 * a GoodsViewHolder for that view type. bindCommonViewHolder hands GoodsMessageInfo entries to
 * CustomMessageDraw, which parses the same bytes again, applies its key compatibility rules and
 * calls CustomGoodsTIMUIController.onDraw. GoodsConversationController supplies the
 * conversation-list text for these entries, and every method returns null or false for anything
 * else.
 */
package com.evdeLix.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IBaseAction;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.base.TUIConversationControllerListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.talnotor.utils.DemoLog;
import com.talnotor.R;

import java.util.List;

public class GoodsChatController implements TUIChatControllerListener {

    private static final String TAG = GoodsChatController.class.getSimpleName();

    /**
     * Not final, but GoodsMessageInfo.MSG_TYPE_GOODS copies it when that class is initialized, so
     * a later change to MSG_TYPE does not reach MSG_TYPE_GOODS.
     */
    public static int MSG_TYPE = 100003;

    Context mContext;
    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage message) {

        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            V2TIMCustomElem customElem = message.getCustomElem();
            if (customElem == null || customElem.getData() == null) {
                return null;
            }
            // 自定义消息
            Gson gson = new Gson();
            CustomGoodsMessage data = null;

            // The bytes are decoded with the platform default charset. Malformed JSON is logged
            // and leaves data null, which makes the method return null.
            try {
                data = gson.fromJson(new String(customElem.getData()), CustomGoodsMessage.class);
            } catch (Exception e) {
                DemoLog.w(TAG, "invalid json: " + new String(customElem.getData()) + " " + e.getMessage());
            }
            if (data != null) {

                // TextUtils.equals is null-safe, so a payload whose businessID is null is simply
                // not a goods message.
                if(TextUtils.equals(data.businessID, "goods_msg")){
                    MessageInfo info = new GoodsMessageInfo();
                    info.setMsgType(GoodsMessageInfo.MSG_TYPE_GOODS);
                    MessageInfoUtil.setMessageInfoCommonAttributes(info, message);
                    Context context = TUIKit.getAppContext();
                    // The extra text is set only when an application context is available, and
                    // otherwise stays unset.
                    if (context != null) {
                        info.setExtra(context.getString(R.string.custom_msg));
                    }
                    return info;
                }
            }
        }
        return null;
    }

    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        if (viewType != GoodsMessageInfo.MSG_TYPE_GOODS) {
            return null;
        }
        if (parent == null) {
            return null;
        }

        View view = LayoutInflater.from(TUIKit.getAppContext())
                .inflate(R.layout.message_adapter_item_content, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder iBaseViewHolder, IBaseInfo iBaseInfo, int position) {
        // Only entries built by createCommonInfoFromTimMessage, drawn into a holder that
        // implements ICustomMessageViewGroup, are handled. For anything else the method returns
        // false and draws nothing.
        if (!(iBaseViewHolder instanceof ICustomMessageViewGroup)  || !(iBaseInfo instanceof GoodsMessageInfo)) {
            return false;
        }
        ICustomMessageViewGroup customMessageViewGroup = (ICustomMessageViewGroup) iBaseViewHolder;
        MessageInfo info = (MessageInfo) iBaseInfo;
        // CustomMessageDraw keeps no state, so a new instance per bind is enough.
        CustomMessageDraw draw = new CustomMessageDraw();
        draw.onDraw(customMessageViewGroup, info, position);
        return true;
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        return null;
    }

    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup customMessageViewGroup, MessageInfo messageInfo, int position) {

            // 只处理自定义消息
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                return;
            }

            V2TIMCustomElem customElem = messageInfo.getTimMessage().getCustomElem();
            Gson gson = new Gson();

            // 自定义消息数据有效性判断
            CustomGoodsMessage data = null;
            // fastjson parses the text first, so text it rejects leaves data null even when Gson
            // could read it. For example, {"businessID":"goods_msg","content":"x","photo":"u"}
            // ends with text "x" and imgUrl "u".
            try {
                String customElemData = new String(customElem.getData());
                JSONObject object = JSONObject.parseObject(customElemData);
                data = gson.fromJson(customElemData, CustomGoodsMessage.class);
                // 兼容以 content / photo 为键的消息
                if(object.containsKey("content"))
                    data.text = object.getString("content");
                if(object.containsKey("photo"))
                    data.imgUrl = object.getString("photo");
            } catch (Exception e) {
                DemoLog.w(TAG, "invalid json: " + new String(customElem.getData()) + " " + e.getMessage());
            }
            // A non-null data means the fastjson parse above succeeded, so this second parse of
            // the same bytes does too.
            if (data != null && (data.version == 0)) {
                // 兼容以单字母键 a-h 表示字段的消息
                JSONObject jRoot = JSONObject.parseObject(new String(customElem.getData()));
                if (!jRoot.isEmpty() && jRoot.containsKey("b")) {
                    // The mapping runs only when key "b" is present. For example,
                    // {"a":"goods_msg","b":"T","c":"C","d":"u","e":"#333333","f":"{}","h":2}
                    // leaves Gson's defaults in place (version 0), and these lines then set
                    // businessID goods_msg, title T, text C, imgUrl u, color #333333, extras {}
                    // and version 2.
                    data.version = jRoot.getInteger("h");
                    data.businessID = jRoot.getString("a");
                    data.title = jRoot.getString("b");
                    data.text = jRoot.getString("c");
                    data.imgUrl = jRoot.getString("d");
                    data.textColor = jRoot.getString("e");
                    data.extras = jRoot.getString("f");
                    data.msgType = "示例客服消息";
                }
            }
            if (data == null) {
                DemoLog.e(TAG, "No Custom Data: " + new String(customElem.getData()));
            } else {
                // Drawing also needs the holder to be a MessageBaseHolder, since its item listener
                // is what the card's taps are forwarded to. Any other holder gets nothing drawn.
                if (data.businessID.equals("goods_msg")) {
                    if(customMessageViewGroup instanceof MessageBaseHolder) {
                        CustomGoodsTIMUIController.onDraw(customMessageViewGroup, data, position,
                                 ((MessageBaseHolder)customMessageViewGroup).getOnItemClickListener(), messageInfo);
                    }

                }else{
                    DemoLog.w(TAG, "unsupported version: " + data);
                }

            }
        }
    }

    /**
     * Adds nothing to MessageCustomHolder. It is the distinct holder type returned for
     * MSG_TYPE_GOODS.
     */
    static class GoodsViewHolder extends MessageCustomHolder {

        public GoodsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker subclass: the instanceof checks in bindCommonViewHolder and
     * GoodsConversationController rely on it to tell goods entries apart.
     */
    static class GoodsMessageInfo extends MessageInfo {

        public static final int MSG_TYPE_GOODS = GoodsChatController.MSG_TYPE;

    }

    /**
     * Goods entries show a fixed line in the conversation list. null is returned for every other
     * entry.
     */
    public static class GoodsConversationController implements TUIConversationControllerListener {

        @Override
        public CharSequence getConversationDisplayString(IBaseInfo info) {
            if (info instanceof GoodsMessageInfo) {
                return "给您发送了个商品";
            }
            return null;
        }
    }
}
