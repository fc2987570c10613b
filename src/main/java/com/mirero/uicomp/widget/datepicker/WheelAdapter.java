/*
 * Supplies a wheel's item count, item text and widest-item length.
 */
package com.mirero.uicomp.widget.datepicker;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {

	public int getMaximumLength();

	public int getItemsCount();

	public String getItem(int index);
}
