/*
 * Callback told when a WheelView starts and when it stops scrolling.
 */
package com.calvotor.app.widget.wheel.city;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
