package com.calvotor.app.util;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.mirero.sdk.adapter.PageCursor;
import com.mirero.sdk.adapter.PageCursorAdapter;

/**
 * An adapter that shows none of its cursor's rows, for a list whose rows are not to be shown
 * (a film type without comments): the list stays empty whatever the model loads.
 */
public class EmptyPageCursorAdapter extends PageCursorAdapter {

    public EmptyPageCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public View newView(Context context, PageCursor cursor, ViewGroup parent) {
        return new View(context);
    }

    @Override
    public void bindView(View view, Context context, PageCursor cursor) {
    }
}
