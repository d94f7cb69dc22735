// Stand-in for TUIKit's TUIConversationControllerListener: gives a conversation's preview text.
package com.tencent.qcloud.tim.uikit.base;

public interface TUIConversationControllerListener {
    CharSequence getConversationDisplayString(IBaseInfo info);
}
