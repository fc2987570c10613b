package com.mirero.sdk.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter over a cursor: each row is a page, made by newView and filled by bindView with the
 * cursor moved to the row. The subclass decides isViewFromObject.
 */
public abstract class ViewPagerCursorAdapter extends PagerAdapter implements CursorAdapterImpl {

    protected Context mContext;

    protected Cursor mCursor;

    public ViewPagerCursorAdapter(Context context, Cursor c, boolean autoRequery) {
        mContext = context;
        mCursor = c;
    }

    public abstract View newView(Context context, Cursor cursor, ViewGroup parent);

    public abstract void bindView(View view, Context context, Cursor cursor);

    @Override
    public void changeCursor(Cursor cursor) {
        if (mCursor != null && mCursor != cursor) {
            mCursor.close();
        }
        mCursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public Cursor getCursor() {
        return mCursor;
    }

    @Override
    public int getCount() {
        return mCursor == null || mCursor.isClosed() ? 0 : mCursor.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        mCursor.moveToPosition(position);
        View view = newView(mContext, mCursor, container);
        bindView(view, mContext, mCursor);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt when the data changes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
