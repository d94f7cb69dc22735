/*
 * Lets react-native-navigation open the chat as an external component: each create call returns a
 * new ChatFragmentComponent built from the host activity, the React instance manager and the
 * props.
 */
package com.evdeLix;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.reactnativenavigation.viewcontrollers.externalcomponent.ExternalComponent;
import com.reactnativenavigation.viewcontrollers.externalcomponent.ExternalComponentCreator;

import org.json.JSONObject;

public class ChatFragmentCreator implements ExternalComponentCreator {
    @Override
    public ExternalComponent create(FragmentActivity context, ReactInstanceManager reactInstanceManager, JSONObject props) {
        return new ChatFragmentComponent(context, reactInstanceManager, props);
    }
}
