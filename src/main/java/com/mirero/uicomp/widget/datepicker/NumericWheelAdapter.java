/*
 * Serves a wheel the consecutive whole numbers from minValue to maxValue as text, where item index
 * maps to minValue plus index.
 */
package com.mirero.uicomp.widget.datepicker;

/**
 * The whole numbers from minValue to maxValue.
 */
public class NumericWheelAdapter implements WheelAdapter {

    private final int mMinValue;
    private final int mMaxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(mMinValue + index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The range includes both ends, so 1..12 gives 12 items; a maxValue below minValue gives 0
        // items rather than a negative count.
        return Math.max(0, mMaxValue - mMinValue + 1);
    }

    @Override
    public int getMaximumLength() {
        // Both ends are compared because the sign counts as a character, e.g. min -5 and max 3
        // give 2.
        return Math.max(Integer.toString(mMinValue).length(),
                Integer.toString(mMaxValue).length());
    }
}
