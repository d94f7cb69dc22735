// Stand-in for React Native's bridge maps: a map on a LinkedHashMap; reading a missing key throws, as the native maps do.
package com.facebook.react.bridge;

import java.util.*;

public class JavaOnlyMap extends LinkedHashMap<String, Object> implements WritableMap {
  public boolean hasKey(String k) { return containsKey(k); }
  public String getString(String k) { return (String) value(k); }
  public int getInt(String k) { return ((Number) value(k)).intValue(); }
  public boolean getBoolean(String k) { return (Boolean) value(k); }
  public ReadableMap getMap(String k) { return (ReadableMap) value(k); }

  private Object value(String k) {
    if (!containsKey(k)) throw new NoSuchKeyException(k);
    return get(k);
  }
  public void putString(String k, String v) { put(k, v); }
  public void putInt(String k, int v) { put(k, v); }
  public void putDouble(String k, double v) { put(k, v); }
  public void putBoolean(String k, boolean v) { put(k, v); }
}
