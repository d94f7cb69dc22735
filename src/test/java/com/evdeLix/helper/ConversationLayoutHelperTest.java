/*
 * Sets up IM state for alice and shows a ConversationLayout styled by customizeConversation. The
 * state is a text from carol and then a custom goods payload from bob. The test flattens every
 * TextView into a "text@sp" token and checks the tokens and the first avatar's corner radius.
 */
package com.evdeLix.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import com.evdeLix.EvdeLixModule;
import com.tencent.imsdk.v2.*;
import com.tencent.qcloud.tim.uikit.base.TUIKitListenerManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;

// Nothing in the app shows a ConversationLayout, so the helper styles one here, after initConfig's wiring.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConversationLayoutHelperTest {
    @Test
    public void styledListWithGoodsPreview() {
        // Both resets run before initConfig, so users, messages and listeners from earlier tests
        // cannot leak into this one.
        V2TIMManager.reset();
        TUIKitListenerManager.reset();
        EvdeLixModule.initConfig(RuntimeEnvironment.getApplication());
        V2TIMManager.importUser("alice", "Alice", null, null);
        V2TIMManager.importUser("bob", "Bob", null, null);
        V2TIMManager.importUser("carol", "Carol", null, null);
        V2TIMManager.sendAs("carol", "alice", "{\"text\":\"hi\"}");
        // The custom field is itself JSON text, escaped twice, holding a title and a version.
        // Bob's row should show the goods preview rather than this text.
        V2TIMManager.sendAs("bob", "alice", "{\"custom\":\"{\\\"title\\\":\\\"Shoes\\\",\\\"version\\\":4}\"}");
        V2TIMManager.getInstance().login("alice", "sig", new V2TIMCallback() {
            public void onSuccess() { }
            // Throwing here turns a failed login into a test failure.
            public void onError(int code, String desc) { throw new AssertionError(desc); }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConversationLayout layout = new ConversationLayout(activity);
        ConversationLayoutHelper.customizeConversation(layout);
        activity.setContentView(layout);
        // Runs pending main-looper tasks, so the list rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        // Newest first; per row: avatar, name, preview, date, unread dot; text sizes in sp.
        StringBuilder texts = new StringBuilder();
        collect(layout, texts, activity.getResources().getDisplayMetrics().scaledDensity);
        // The regex removes "dd-dd dd:dd" timestamps, leaving "@10" for each date view, so the
        // result does not depend on when the test runs. Bob's row comes first because his message
        // was sent last.
        assertEquals("B@16 Bob@16 给您发送了个商品@12 @10 1@10 C@16 Carol@16 hi@12 @10 1@10 ", texts.toString().replaceAll("\\d\\d-\\d\\d \\d\\d:\\d\\d", ""));
        // Child 0 of the first row is its avatar view.
        View avatar = ((ViewGroup) layout.getConversationList().getChildAt(0)).getChildAt(0);
        assertEquals(5f, ((GradientDrawable) avatar.getBackground()).getCornerRadius(), 0f);
    }

    private static void collect(View view, StringBuilder out, float sp) {
        // Depth-first, so tokens follow view order. Text size in pixels divided by scaledDensity
        // and rounded gives sp: 32 px at a scaledDensity of 2 gives 16.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('@').append(Math.round(((TextView) view).getTextSize() / sp)).append(' ');
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out, sp);
    }
}
