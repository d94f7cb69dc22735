// Stand-in for react-native-navigation's Now (the clock).
package com.reactnativenavigation.utils;

public class Now {
  public long now() { return System.currentTimeMillis(); }
}
