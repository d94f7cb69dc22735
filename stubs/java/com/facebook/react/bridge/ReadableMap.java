// Stand-in for React Native's ReadableMap.
package com.facebook.react.bridge;

public interface ReadableMap {
  boolean hasKey(String name);
  boolean isNull(String name);
  String getString(String name);
  int getInt(String name);
  double getDouble(String name);
  boolean getBoolean(String name);
  ReadableMap getMap(String name);
  ReadableArray getArray(String name);
  java.util.HashMap<String, Object> toHashMap();
}
