/*
 * Owns a ShakeDetector created with the given context and registers itself as its listener. Each
 * detection is forwarded to the OnShakeListener set last, while start and stop pass straight to
 * the detector.
 */
package com.calvotor.app;

import android.content.Context;

import com.mirero.sdk.hw.sensor.shake.ShakeDetector;

/** Tells its listener when the device is shaken, through a ShakeDetector. */
public class ShakeListener implements ShakeDetector.ShakeListener {

    public interface OnShakeListener {
        void onShake();
    }

    private final ShakeDetector mDetector;

    private OnShakeListener mListener;

    public ShakeListener(Context context) {
        mDetector = new ShakeDetector(context);
        mDetector.setShakeListener(this);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mListener = listener;
    }

    public void start() {
        mDetector.start();
    }

    public void stop() {
        mDetector.stop();
    }

    @Override
    public void OnDeviceShaked() {
        // With no listener set, a shake is ignored.
        if (mListener != null) {
            mListener.onShake();
        }
    }
}
