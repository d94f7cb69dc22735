// Stand-in for react-native-navigation's NavigationActivity: makes the React context, forwards lifecycle and results, shows the screens.
package com.reactnativenavigation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import com.facebook.react.bridge.ReactContext;
import com.reactnativenavigation.viewcontrollers.navigator.Navigator;

public class NavigationActivity extends androidx.appcompat.app.AppCompatActivity {
  private Navigator navigator;
  private ReactContext reactContext;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FrameLayout content = new FrameLayout(this);
    setContentView(content);
    navigator = new Navigator(this, content);
    // Shows one empty root screen, while in react-native-navigation the roots come from JavaScript
    // setRoot commands.
    navigator.push("root", new FrameLayout(this));
    reactContext = ((NavigationApplication) getApplication()).getReactInstanceManager().createReactContext();
  }

  public Navigator getNavigator() { return navigator; }

  @Override
  protected void onResume() {
    super.onResume();
    reactContext.onHostResume(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    reactContext.onHostPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    reactContext.onHostDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    reactContext.onActivityResult(this, requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    if (!navigator.pop()) super.onBackPressed();
  }
}
