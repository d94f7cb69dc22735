// Stand-in for react-native-navigation's EventEmitter.
package com.reactnativenavigation.react.events;

import com.facebook.react.bridge.*;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class EventEmitter {
  private final ReactContext context;
  public EventEmitter(ReactContext context) { this.context = context; }

  public void emitCommandCompleted(String commandName, String commandId, long completionTime) {
    WritableMap event = Arguments.createMap();
    event.putString("commandName", commandName);
    event.putString("commandId", commandId);
    event.putDouble("completionTime", completionTime);
    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("RNN.CommandCompleted", event);
  }
}
