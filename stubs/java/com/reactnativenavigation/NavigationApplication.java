// Stand-in for react-native-navigation's NavigationApplication: keeps external components; gives the packages to the host.
package com.reactnativenavigation;

import com.facebook.react.*;
import com.reactnativenavigation.viewcontrollers.externalcomponent.ExternalComponentCreator;
import java.util.*;

public abstract class NavigationApplication extends android.app.Application {
  public static NavigationApplication instance;
  private final Map<String, ExternalComponentCreator> externalComponents = new HashMap<>();
  private ReactInstanceManager reactInstanceManager;

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }

  public abstract List<ReactPackage> getPackages();
  /**
   * A repeated name silently replaces the earlier creator here, where react-native-navigation
   * throws instead.
   */
  public void registerExternalComponent(String name, ExternalComponentCreator creator) { externalComponents.put(name, creator); }
  public Map<String, ExternalComponentCreator> getExternalComponents() { return externalComponents; }

  public ReactInstanceManager getReactInstanceManager() {
    if (reactInstanceManager == null) reactInstanceManager = new ReactInstanceManager(this, getPackages());
    return reactInstanceManager;
  }
}
