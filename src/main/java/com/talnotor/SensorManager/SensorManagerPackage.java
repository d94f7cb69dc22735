/*
 * Registers SensorManagerModule with React Native, one instance per application context, and
 * supplies no view managers.
 */
package com.talnotor.SensorManager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class SensorManagerPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {

    // Each call builds a new module bound to the context passed in, so the module never outlives
    // that context.
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new SensorManagerModule(reactApplicationContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
    List<ViewManager> managers = new ArrayList<>();
    return managers;
  }
}
