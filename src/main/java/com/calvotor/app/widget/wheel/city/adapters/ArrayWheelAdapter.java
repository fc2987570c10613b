/*
 * Shows an array's elements on a wheel, one item per element.
 */
package com.calvotor.app.widget.wheel.city.adapters;

import android.content.Context;

import com.calvotor.app.widget.wheel.AbstractWheelTextAdapter;

/** The items of an array, as their texts. */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] mItems;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.length;
    }

    @Override
    protected CharSequence getItemText(int index) {
        // Texts are used as they are; anything else goes through String.valueOf, so a null element
        // shows as "null".
        T item = mItems[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
