// Stand-in for TUIKit's chat input: a text box, a send button and a "more" panel of actions.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.widget.*;

import com.tencent.qcloud.tim.uikit.modules.chat.base.InputMoreActionUnit;

import java.util.function.Consumer;

/**
 * Unlike TUIKit's input, which also offers voice and emoji input, this stub has only a text box, a
 * send button and a "more" panel.
 */
public class InputLayout extends LinearLayout {
    private final EditText input;
    private final LinearLayout more;

    public InputLayout(Context context, Consumer<String> sender) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        input = new EditText(context);
        input.setHint("输入消息");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        more = new LinearLayout(context);
        more.setVisibility(GONE);
        bar.addView(button("更多", v -> more.setVisibility(more.getVisibility() == VISIBLE ? GONE : VISIBLE)));
        bar.addView(button("发送", v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            sender.accept(text);
            input.setText("");
        }));
        addView(bar);
        addView(more);
    }

    private TextView button(String text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(listener);
        return button;
    }

    public EditText getInputText() { return input; }

    public void addAction(InputMoreActionUnit unit) {
        TextView action = button(getContext().getString(unit.getTitleId()), v -> {
            more.setVisibility(GONE);
            unit.getOnClickListener().onClick();
        });
        action.setCompoundDrawablesWithIntrinsicBounds(0, unit.getIconResId(), 0, 0);
        more.addView(action);
    }

}
