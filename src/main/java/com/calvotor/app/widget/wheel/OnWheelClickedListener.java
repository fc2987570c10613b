/*
 * Callback told which item index of a WheelView was clicked.
 */
package com.calvotor.app.widget.wheel;

public interface OnWheelClickedListener {
    void onItemClicked(WheelView wheel, int itemIndex);
}
