/*
 * Callback told when a WheelView's value changes, with old and new values.
 */
package com.calvotor.app.widget.wheel.city;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
