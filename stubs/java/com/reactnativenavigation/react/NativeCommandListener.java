// Stand-in for react-native-navigation's NativeCommandListener: settles the promise, tells JS the command completed.
package com.reactnativenavigation.react;

import com.facebook.react.bridge.Promise;
import com.reactnativenavigation.react.events.EventEmitter;
import com.reactnativenavigation.utils.Now;

public class NativeCommandListener implements CommandListener {
  private final String commandName, commandId;
  private final Promise promise;
  private final EventEmitter eventEmitter;
  private final Now now;

  public NativeCommandListener(String commandName, String commandId, Promise promise, EventEmitter eventEmitter, Now now) {
    this.commandName = commandName;
    this.commandId = commandId;
    this.promise = promise;
    this.eventEmitter = eventEmitter;
    this.now = now;
  }

  public void onSuccess(String childId) {
    if (promise != null) promise.resolve(childId);
    eventEmitter.emitCommandCompleted(commandName, commandId, now.now());
  }

  public void onError(String message) {
    if (promise != null) promise.reject("error", message);
  }
}
