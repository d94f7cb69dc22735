// Stand-in for React Native's JavaOnlyArray: a bridge array on an ArrayList.
package com.facebook.react.bridge;

public class JavaOnlyArray extends java.util.ArrayList<Object> implements WritableArray {
  public boolean isNull(int i) { return get(i) == null; }
  public String getString(int i) { return (String) get(i); }
  public int getInt(int i) { return ((Number) get(i)).intValue(); }
  public double getDouble(int i) { return ((Number) get(i)).doubleValue(); }
  public boolean getBoolean(int i) { return (Boolean) get(i); }
  public ReadableMap getMap(int i) { return (ReadableMap) get(i); }
  public ReadableArray getArray(int i) { return (ReadableArray) get(i); }
  public void pushMap(ReadableMap v) { add(v); }
  public void pushArray(ReadableArray v) { add(v); }
  public void pushString(String v) { add(v); }
  public void pushInt(int v) { add(v); }
  public void pushDouble(double v) { add(v); }
  public void pushBoolean(boolean v) { add(v); }
  public void pushNull() { add(null); }
}
