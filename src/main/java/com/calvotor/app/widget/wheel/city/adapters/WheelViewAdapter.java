/*
 * Supplies a wheel's item views by index, with a convertView to reuse, and an empty-item view and
 * a count, and it registers data-change observers.
 */
package com.calvotor.app.widget.wheel.city.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    public View getItem(int index, View convertView, ViewGroup parent);
    public int getItemsCount();
    public View getEmptyItem(View convertView, ViewGroup parent);
    public void registerDataSetObserver(DataSetObserver observer);
    public void unregisterDataSetObserver(DataSetObserver observer);
}
