/*
 * Keeps a second list for this package's listener type next to the base class's list. Each change
 * of the current item goes to the base listeners first, then to these, each list in the order its
 * listeners were added.
 */
package com.calvotor.app.widget.wheel.city;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/** The province and city wheels: a wheel whose changes go to this package's listeners. */
public class WheelView extends com.calvotor.app.widget.wheel.WheelView {

    private final List<OnWheelChangedListener> mCityListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overloads the base method for this package's listener type; such listeners go only into
     * mCityListeners.
     */
    public void addChangingListener(OnWheelChangedListener listener) {
        mCityListeners.add(listener);
    }

    @Override
    protected void notifyChangingListeners(int oldValue, int newValue) {
        super.notifyChangingListeners(oldValue, newValue);
        for (OnWheelChangedListener listener : mCityListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
