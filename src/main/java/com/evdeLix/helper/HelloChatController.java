/*
 * Adds "text_link" custom messages to the chat list through the TUIChatControllerListener hooks.
 * createCommonInfoFromTimMessage tags each matching message with MSG_TYPE. createCommonViewHolder
 * makes a row for that view type. bindCommonViewHolder parses the payload again and draws it with
 * CustomHelloTIMUIController.onDraw. Each hook returns null or false for anything it does not
 * handle.
 */
package com.evdeLix.helper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IBaseAction;
import com.tencent.qcloud.tim.uikit.base.IBaseInfo;
import com.tencent.qcloud.tim.uikit.base.IBaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.TUIChatControllerListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.talnotor.R;

import java.util.List;

/**
 * Turns custom IM messages whose businessID is "text_link" into rows drawn by CustomHelloTIMUIController.
 * GoodsChatController is asked first and takes every payload without an explicit other businessID.
 */
public class HelloChatController implements TUIChatControllerListener {

    /**
     * This value is the msg type set on each matching MessageInfo and the view type that the other
     * two hooks check, so all three must see the same number.
     */
    public static int MSG_TYPE = 100004;

    @Override
    public IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage message) {
        CustomHelloMessage data = parse(message);
        // parse gives null for elements that are not custom, for missing data and for text that is
        // not JSON. The businessID comparison is exact and case-sensitive.
        if (data == null || !"text_link".equals(data.businessID)) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setMsgType(MSG_TYPE);
        MessageInfoUtil.setMessageInfoCommonAttributes(info, message);
        // The extra holds the app's localized custom_msg string, not the payload text.
        info.setExtra(TUIKit.getAppContext().getString(R.string.custom_msg));
        return info;
    }

    @Override
    public IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType) {
        if (viewType != MSG_TYPE) {
            return null;
        }
        return new MessageCustomHolder(LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_item_content, parent, false));
    }

    @Override
    public boolean bindCommonViewHolder(IBaseViewHolder holder, IBaseInfo info, int position) {
        // All three checks must hold. On false this controller leaves the holder unbound.
        if (!(holder instanceof MessageCustomHolder) || !(info instanceof MessageInfo) || ((MessageInfo) info).getMsgType() != MSG_TYPE) {
            return false;
        }
        MessageCustomHolder row = (MessageCustomHolder) holder;
        MessageInfo messageInfo = (MessageInfo) info;
        // The payload is parsed again from the wrapped TIM message, because the MessageInfo built
        // earlier keeps no parsed CustomHelloMessage.
        CustomHelloTIMUIController.onDraw(row, parse(messageInfo.getTimMessage()), position, row.getOnItemClickListener(), messageInfo);
        return true;
    }

    @Override
    public List<IBaseAction> onRegisterMoreActions() {
        // Returning null adds no extra actions.
        return null;
    }

    private static CustomHelloMessage parse(V2TIMMessage message) {
        // Only custom elements that carry data are decoded. new String(byte[]) uses the platform
        // default charset.
        if (message.getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM || message.getCustomElem().getData() == null) {
            return null;
        }
        try {
            return new Gson().fromJson(new String(message.getCustomElem().getData()), CustomHelloMessage.class);
        } catch (Exception e) {
            return null; // not JSON: not a text_link card
        }
    }
}
