/*
 * Starts listening at game rate in the constructor, so events flow right away until stop()
 * unregisters. onSensorChanged turns each reading into a magnitude in g and calls the listener
 * once per accepted shake.
 */
package com.talnotor.SensorManager;

import android.content.Context;
import android.hardware.*;

/** Listens to the accelerometer until stop(); a jolt over SHAKE_G is one shake, and jolts within a second of it belong to it. */
public class SensorManagerHelper implements SensorEventListener {
  private static final double SHAKE_G = 2.5;
  private static final long INTERVAL_NS = 1_000_000_000L;
  private final SensorManager sensorManager;
  private OnShakeListener onShakeListener;
  /**
   * Starting one interval below zero lets the first strong jolt through. At timestamp 0, 0 -
   * (-1e9) = 1e9, which is not below INTERVAL_NS.
   */
  private long lastShake = -INTERVAL_NS;

  public SensorManagerHelper(Context context) {
    sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
  }

  public void setOnShakeListener(OnShakeListener listener) {
    onShakeListener = listener;
  }

  public void stop() {
    sensorManager.unregisterListener(this);
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    float[] v = event.values;
    // The vector length is divided by standard gravity, so a device at rest reads about 1 g. For
    // example, (20, 10, 5) gives sqrt(525) ≈ 22.9 m/s², about 2.34 g, below 2.5, so it is ignored.
    // Event timestamps are in nanoseconds.
    if (Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]) / SensorManager.GRAVITY_EARTH < SHAKE_G || event.timestamp - lastShake < INTERVAL_NS) {
      return;
    }
    // Only accepted shakes move lastShake, so the one-second window is measured from the shake,
    // not from later jolts.
    lastShake = event.timestamp;
    // With no listener set, a shake still starts the window.
    if (onShakeListener != null) {
      onShakeListener.onShake();
    }
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  public interface OnShakeListener {
    void onShake();
  }
}
