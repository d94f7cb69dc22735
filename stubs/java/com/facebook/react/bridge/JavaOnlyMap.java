// Stand-in for React Native's JavaOnlyMap: a bridge map on a LinkedHashMap.
package com.facebook.react.bridge;

import java.util.*;

public class JavaOnlyMap extends LinkedHashMap<String, Object> implements WritableMap {
  public boolean hasKey(String k) { return containsKey(k); }
  public String getString(String k) { return (String) get(k); }
  public int getInt(String k) { return ((Number) get(k)).intValue(); }
  public boolean getBoolean(String k) { return (Boolean) get(k); }
  public ReadableMap getMap(String k) { return (ReadableMap) get(k); }
  public void putString(String k, String v) { put(k, v); }
  public void putInt(String k, int v) { put(k, v); }
  public void putDouble(String k, double v) { put(k, v); }
  public void putBoolean(String k, boolean v) { put(k, v); }
}
