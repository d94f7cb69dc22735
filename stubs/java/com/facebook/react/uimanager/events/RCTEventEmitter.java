// Stand-in for React Native's RCTEventEmitter (events to a view's tag).
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.*;

public interface RCTEventEmitter {
  void receiveEvent(int targetTag, String eventName, WritableMap event);
}
