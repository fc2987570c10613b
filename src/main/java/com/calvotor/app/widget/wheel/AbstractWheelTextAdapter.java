package com.calvotor.app.widget.wheel;

import android.content.Context;

/** The items of a WheelView as texts. */
public abstract class AbstractWheelTextAdapter {

    protected final Context mContext;

    /** Layout of an item and the id of its text view, for callers that inflate items. */
    protected int mItemResource;

    protected int mItemTextResource;

    protected AbstractWheelTextAdapter(Context context) {
        this(context, 0);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        mContext = context;
        mItemResource = itemResource;
    }

    public void setItemTextResource(int itemTextResource) {
        mItemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);
}
