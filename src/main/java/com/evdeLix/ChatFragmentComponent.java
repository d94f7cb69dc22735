/*
 * Shows a ChatFragmentScreen as a native view. The constructor creates the container and queues a
 * fragment transaction that places the screen inside it. asView then returns that container.
 */
package com.evdeLix;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.reactnativenavigation.viewcontrollers.externalcomponent.ExternalComponent;

import org.json.JSONObject;

/**
 * The "ChatFragment" external component: a container view holding a ChatFragmentScreen for the given props.
 */
public class ChatFragmentComponent implements ExternalComponent {
    private final FrameLayout content;

    public ChatFragmentComponent(FragmentActivity activity, ReactInstanceManager reactInstanceManager, JSONObject props) {
        content = new FrameLayout(activity);
        // The fragment transaction finds its container by id, so the container gets a unique
        // generated id before add() targets it.
        content.setId(View.generateViewId());
        activity.getSupportFragmentManager().beginTransaction()
                .add(content.getId(), new ChatFragmentScreen(reactInstanceManager, props))
                .commitAllowingStateLoss();
    }

    @Override
    public View asView() {
        return content;
    }
}
