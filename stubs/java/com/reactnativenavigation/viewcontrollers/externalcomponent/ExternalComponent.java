// Stand-in for react-native-navigation's ExternalComponent.
package com.reactnativenavigation.viewcontrollers.externalcomponent;

public interface ExternalComponent {
  android.view.View asView();
}
