// Stand-in for TUIKit's custom-message row holder: custom views go into the row's content area.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public class MessageCustomHolder extends MessageBaseHolder implements ICustomMessageViewGroup {
    public MessageCustomHolder(View itemView) { super(itemView); }

    @Override
    public void addMessageContentView(View view) { content.addView(view); }
}
