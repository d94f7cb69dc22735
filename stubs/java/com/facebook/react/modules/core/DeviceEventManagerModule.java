// Stand-in for React Native's DeviceEventManagerModule (its JS event emitter).
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
  public interface RCTDeviceEventEmitter extends com.facebook.react.bridge.JavaScriptModule {
    void emit(String eventName, Object data);
  }
}
