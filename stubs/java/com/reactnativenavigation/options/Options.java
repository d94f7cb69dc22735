// Stand-in for react-native-navigation's Options (no options are used).
package com.reactnativenavigation.options;

public class Options {
}
