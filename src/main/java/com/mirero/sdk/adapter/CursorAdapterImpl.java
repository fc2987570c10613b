package com.mirero.sdk.adapter;

import android.database.Cursor;

/** An adapter a model fragment hands each cursor it reads. */
public interface CursorAdapterImpl {

    /** Shows cursor's rows in place of the current ones. */
    void changeCursor(Cursor cursor);

    Cursor getCursor();
}
