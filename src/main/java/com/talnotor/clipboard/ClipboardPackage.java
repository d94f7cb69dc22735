/*
 * Registers ClipboardModule with React Native for each application context and exports no view
 * managers.
 */
package com.talnotor.clipboard;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class ClipboardPackage implements ReactPackage {
  @Override
  @Nonnull
  public List<NativeModule> createNativeModules(@Nonnull ReactApplicationContext context) {
    List<NativeModule> modules = new ArrayList<>();
    modules.add(new ClipboardModule(context));
    return modules;
  }

  @Override
  @Nonnull
  public List<ViewManager> createViewManagers(@Nonnull ReactApplicationContext reactContext) {
    // An empty list is enough because this package adds no native UI components, and the host only
    // reads the list.
    return Collections.emptyList();
  }
}
