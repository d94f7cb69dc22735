// Stand-in for TUIKit's conversation screen: a scrolling conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Unlike TUIKit's conversation screen, this one has no title bar.
 */
public class ConversationLayout extends ScrollView {
    private final ConversationListLayout list;

    public ConversationLayout(Context context) {
        super(context);
        addView(list = new ConversationListLayout(context));
    }

    public ConversationListLayout getConversationList() { return list; }
}
