// Stand-in for TUIKit's conversation manager: the logged-in user's total unread count from the IM service.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

public class ConversationManagerKit {
    private static final ConversationManagerKit instance = new ConversationManagerKit();

    public static ConversationManagerKit getInstance() { return instance; }

    /**
     * Gives 0 unless the callback ran first; TUIKit returns a kept running total.
     */
    public int getUnreadTotal() {
        long[] total = {0};
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long n) { total[0] = n; }

            @Override
            public void onError(int code, String desc) {}
        });
        return (int) total[0];
    }
}
