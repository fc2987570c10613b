package com.mirero.sdk.hw.sensor.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the device is shaken: an acceleration beyond about 1.6 g, at most once
 * a second.
 */
public class ShakeDetector implements SensorEventListener {

    public interface ShakeListener {
        void OnDeviceShaked();
    }

    private static final float THRESHOLD = 1.6f * SensorManager.GRAVITY_EARTH;

    private static final long MIN_INTERVAL = 1000;

    private SensorManager mSensorManager;

    private ShakeListener mListener;

    private long mLastShake;

    public ShakeDetector(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setShakeListener(ShakeListener listener) {
        mListener = listener;
    }

    /** Starts listening; false when the device has no accelerometer. */
    public boolean start() {
        Sensor sensor = mSensorManager == null ? null
                : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        return sensor != null
                && mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    /** Stops for good. */
    public void destory() {
        stop();
        mSensorManager = null;
        mListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        long now = System.currentTimeMillis();
        if (Math.sqrt(x * x + y * y + z * z) > THRESHOLD && now - mLastShake > MIN_INTERVAL) {
            mLastShake = now;
            if (mListener != null) {
                mListener.OnDeviceShaked();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
