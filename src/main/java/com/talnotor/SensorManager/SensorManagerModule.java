/*
 * Lets JavaScript switch shake detection on and off: setListener builds one SensorManagerHelper on
 * first use and emits a "SensorManagerHelper" device event with an empty payload on each shake,
 * while removeListener stops and discards the helper.
 */
package com.talnotor.SensorManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class SensorManagerModule  extends ReactContextBaseJavaModule {
  ReactApplicationContext context;
  SensorManagerHelper sensorHelper;
  public SensorManagerModule(ReactApplicationContext reactContext){
    super(reactContext);
    this.context = reactContext;
  }
  @ReactMethod
  public void setListener(){
    if (sensorHelper == null) {
      sensorHelper = new SensorManagerHelper(context);
    }
    sensorHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
      @Override
      public void onShake() {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("SensorManagerHelper","");
      }
    });
  }

  @ReactMethod
  public void removeListener(){
    if (sensorHelper == null) {
      return;
    }
    sensorHelper.stop();
    // Clearing the field makes a second removeListener a no-op and lets the next setListener build
    // a fresh helper.
    sensorHelper = null;
  }

  @Override
  public String getName() {
    return "SensorManagerModule";
  }
}
