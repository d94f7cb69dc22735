// Stand-in for React Native's WritableArray.
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
  void pushMap(ReadableMap value);
  void pushArray(ReadableArray value);
  void pushString(String value);
  void pushInt(int value);
  void pushDouble(double value);
  void pushBoolean(boolean value);
  void pushNull();
}
