/*
 * Callback told when a WheelView starts and when it stops scrolling.
 */
package com.calvotor.app.widget.wheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
