/*
 * Application class. It gives typed static access to the running instance and registers the
 * "ChatFragment" external component and IM push setup at startup. It also lists the six React
 * packages whose modules and views the app exposes.
 */
package com.talnotor;

import com.evdeLix.ChatFragmentCreator;
import com.evdeLix.EvdeLixModule;
import com.evdeLix.EvdeLixPackage;
import com.facebook.react.ReactPackage;
import com.reactnativenavigation.NavigationApplication;
import com.talnotor.QQ.QQPackage;
import com.talnotor.SensorManager.SensorManagerPackage;
import com.talnotor.clipboard.ClipboardPackage;
import com.talnotor.livePlayer.LivePlayerPackage;
import com.talnotor.shortVideo.ShortVideoPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends NavigationApplication {
  public static MainApplication instance() {
    // Casts the inherited instance, so it is only valid once the application has been created.
    return (MainApplication) instance;
  }

  @Override
  public void onCreate() {
    // Base setup runs first, before the component registration and push setup that follow.
    super.onCreate();
    // Binds the name "ChatFragment" to ChatFragmentCreator, which builds the component when a
    // navigation layout asks for it.
    registerExternalComponent("ChatFragment", new ChatFragmentCreator());
    EvdeLixModule.initPushConfig(this);
  }

  @Override
  public List<ReactPackage> getPackages() {
    return Arrays.asList(new ClipboardPackage(), new SensorManagerPackage(), new QQPackage(),
        new LivePlayerPackage(), new ShortVideoPackage(), new EvdeLixPackage());
  }
}
