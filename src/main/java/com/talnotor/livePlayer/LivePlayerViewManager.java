/*
 * Exposes LivePlayerView to JavaScript as "LiveRoomView". The liveInfo prop stores room data on
 * the view, and the createRoom prop starts live at once, so liveInfo must already be set for its
 * values to be used. Dropping the view runs the same teardown as host destruction.
 */
package com.talnotor.livePlayer;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

import javax.annotation.Nullable;

public class LivePlayerViewManager extends ViewGroupManager<LivePlayerView>{
    public static final String REACT_CLASS = "LiveRoomView";

     @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        MapBuilder.Builder builder = MapBuilder.builder();
        // Each Events value is registered under its own name, so the JS props onPress,
        // onPanelClose and onViewLoad receive the matching events.
        for (LivePlayerView.Events event : LivePlayerView.Events.values()) {
             builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
       return builder.build();
    }
    @Override
    public LivePlayerView createViewInstance(ThemedReactContext reactContext) {
      return new LivePlayerView(reactContext);
    }
    @ReactProp(name = "liveInfo")
    public void setLiveInfo(LivePlayerView view, @Nullable ReadableMap param) {
        if (param != null) {
           view.internalInitializeLiveRoom(param);
        }
    }
  @ReactProp(name = "createRoom",defaultBoolean = false)
  public void setCreateRoom(LivePlayerView view, boolean param) {
      view.startLive(param);
  }
    @Override
    public void onDropViewInstance(LivePlayerView view) {
        view.onHostDestroy();
        super.onDropViewInstance(view);
    }
    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
