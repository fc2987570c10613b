/*
 * Wraps a FilterMenu in a ScrollView inside a PopupWindow, so a long list scrolls within the given
 * height; items and listener are passed straight to the menu.
 */
package com.library.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import java.util.List;

/**
 * A FilterMenu dropped down under the filter button.
 */
public class FilterPopupWindow extends PopupWindow {

    private final FilterMenu menu;

    public FilterPopupWindow(Context context, int width, int height, boolean focusable) {
        super(width, height);
        menu = new FilterMenu(context);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(menu);
        setContentView(scroll);
        setFocusable(focusable);
        setOutsideTouchable(true);
        // Outside touches close the popup; the background is translucent black.
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    public void setItems(List<? extends FilterItem> items) {
        menu.setItems(items);
    }

    public void setOnItemSelectedListener(FilterMenu.OnItemSelectedListener listener) {
        menu.setOnItemSelectedListener(listener);
    }

    public void showBelow(View anchor) {
        // Uses the default drop-down position under the anchor.
        showAsDropDown(anchor);
    }

    public void reset() {
        menu.reset();
    }
}
