// Stand-in for react-native-navigation's CommandListener.
package com.reactnativenavigation.react;

public interface CommandListener {
  void onSuccess(String childId);
  void onError(String message);
}
