// Stand-in for React Native's JavaOnlyArray: a bridge array on an ArrayList.
package com.facebook.react.bridge;

public class JavaOnlyArray extends java.util.ArrayList<Object> implements WritableArray {
  public String getString(int i) { return (String) get(i); }
  public void pushMap(ReadableMap v) { add(v); }
}
