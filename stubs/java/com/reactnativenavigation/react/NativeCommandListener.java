// Stand-in for react-native-navigation's NativeCommandListener: tells JS the command completed.
package com.reactnativenavigation.react;

import com.facebook.react.bridge.Promise;
import com.reactnativenavigation.react.events.EventEmitter;
import com.reactnativenavigation.utils.Now;

public class NativeCommandListener {
  private final String commandName, commandId;
  private final EventEmitter eventEmitter;
  private final Now now;

  public NativeCommandListener(String commandName, String commandId, Promise promise, EventEmitter eventEmitter, Now now) {
    this.commandName = commandName;
    this.commandId = commandId;
    this.eventEmitter = eventEmitter;
    this.now = now;
  }

  /**
   * Never resolves the promise, which the constructor drops, unlike the library's listener.
   */
  public void onSuccess() { eventEmitter.emitCommandCompleted(commandName, commandId, now.now()); }
}
