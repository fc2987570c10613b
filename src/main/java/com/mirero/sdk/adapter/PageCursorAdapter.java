/*
 * Adapts a PageCursor to a list by moving the cursor to each asked position and reading that row.
 * Any cursor handed in is wrapped first, and a replaced cursor is closed together with all its
 * pages.
 */
package com.mirero.sdk.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter over a PageCursor: a row's view is made by newView and filled by bindView with the
 * cursor moved to the row. A cursor handed to changeCursor that is not a PageCursor becomes the
 * first page of one.
 */
public abstract class PageCursorAdapter extends BaseAdapter implements CursorAdapterImpl {

    protected Context mContext;

    protected PageCursor mCursor;

    public PageCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        mContext = context;
        mCursor = wrap(c);
    }

    /**
     * A null cursor stays null and a PageCursor is reused as it is, so handing back the adapter's
     * own cursor keeps its pages.
     */
    private static PageCursor wrap(Cursor c) {
        if (c == null || c instanceof PageCursor) {
            return (PageCursor) c;
        }
        return new PageCursor(c);
    }

    public abstract View newView(Context context, PageCursor cursor, ViewGroup parent);

    public abstract void bindView(View view, Context context, PageCursor cursor);

    @Override
    public void changeCursor(Cursor cursor) {
        PageCursor next = wrap(cursor);
        // Only a different cursor closes the old one; closing a PageCursor closes every page it
        // holds, so pages handed in must not be used afterwards.
        if (mCursor != null && mCursor != next) {
            mCursor.close();
        }
        mCursor = next;
        if (mCursor != null) {
            notifyDataSetChanged();
        } else {
            notifyDataSetInvalidated();
        }
    }

    @Override
    public Cursor getCursor() {
        return mCursor;
    }

    @Override
    public int getCount() {
        // A closed cursor counts as zero rows, so the list then asks for none.
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    /** The cursor moved to position. */
    @Override
    public Object getItem(int position) {
        if (mCursor != null && mCursor.moveToPosition(position)) {
            return mCursor;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (mCursor != null && mCursor.moveToPosition(position)) {
            int idColumn = mCursor.getColumnIndex("_id");
            // Without an "_id" column the position serves as the id, e.g. row 3 gets id 3.
            return idColumn >= 0 ? mCursor.getLong(idColumn) : position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        // A recycled convertView is only rebound, with the cursor already moved to this row.
        View v = convertView != null ? convertView : newView(mContext, mCursor, parent);
        bindView(v, mContext, mCursor);
        return v;
    }
}
