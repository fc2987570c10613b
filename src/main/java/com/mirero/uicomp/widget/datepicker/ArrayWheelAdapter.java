/*
 * Serves a wheel the first length entries of an array as text. The count is capped at the array's
 * size, so indexes past it give null instead of throwing, and so do null entries.
 */
package com.mirero.uicomp.widget.datepicker;

/**
 * The first length items of an array, shown by their toString.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

    private final T[] mItems;
    private final int mLength;

    public ArrayWheelAdapter(T[] items, int length) {
        mItems = items;
        mLength = Math.min(length, items.length);
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < mLength && mItems[index] != null) {
            return mItems[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return mLength;
    }

    /**
     * Width in characters of the longest item, which the wheel uses to size itself; 0 when there
     * are no items or every item is null.
     */
    @Override
    public int getMaximumLength() {
        int max = 0;
        for (int i = 0; i < mLength; i++) {
            if (mItems[i] != null) {
                max = Math.max(max, mItems[i].toString().length());
            }
        }
        return max;
    }
}
