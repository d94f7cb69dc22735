// Stand-in for React Native's NoSuchKeyException: a bridge map was read at a key it does not hold.
package com.facebook.react.bridge;

public class NoSuchKeyException extends RuntimeException {
  public NoSuchKeyException(String key) { super(key); }
}
