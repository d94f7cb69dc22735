// Stand-in for TUIKit's TUIChatControllerListener: turns IM messages into message rows and their views.
package com.tencent.qcloud.tim.uikit.base;

import android.view.ViewGroup;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

public interface TUIChatControllerListener {
    List<IBaseAction> onRegisterMoreActions();
    IBaseInfo createCommonInfoFromTimMessage(V2TIMMessage message);
    IBaseViewHolder createCommonViewHolder(ViewGroup parent, int viewType);
    boolean bindCommonViewHolder(IBaseViewHolder holder, IBaseInfo info, int position);
}
