/*
 * Callback told which item index of a WheelView was clicked.
 */
package com.calvotor.app.widget.wheel.city;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
