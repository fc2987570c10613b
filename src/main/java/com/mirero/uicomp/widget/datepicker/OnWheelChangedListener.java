/*
 * Callback fired when a wheel's selected index moves from oldValue to newValue.
 */
package com.mirero.uicomp.widget.datepicker;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
