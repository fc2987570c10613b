/*
 * Shows filter choices as a vertical list of 44 density-independent-pixel rows. setItems copies
 * the choices, rebuilds the rows and highlights the first; a tap highlights its row and reports
 * that item to the listener, while reset highlights the first without reporting.
 */
package com.library.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of filter choices; the chosen one is highlighted and reported to the listener.
 */
public class FilterMenu extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(FilterItem item);
    }

    private final List<FilterItem> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    /**
     * Index of the highlighted row; also 0 after setItems with an empty list.
     */
    private int selected;

    public FilterMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<? extends FilterItem> newItems) {
        items.clear();
        // Copies the references, so later changes to the caller's list do not change the rows.
        items.addAll(newItems);
        selected = 0;
        removeAllViews();
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setText(items.get(i).getName());
            final int position = i;
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position);
                    if (listener != null) {
                        // Position matches the list because rows and list are rebuilt together in
                        // setItems.
                        listener.onItemSelected(items.get(position));
                    }
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
        // Highlights the first row without calling the listener.
        select(0);
    }

    /**
     * Back to the first choice, without telling the listener.
     */
    public void reset() {
        select(0);
    }

    private void select(int position) {
        selected = position;
        // Recolours every row; an index with no row leaves all of them unhighlighted.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? Color.parseColor("#ff6a00") : Color.parseColor("#333333"));
        }
    }
}
