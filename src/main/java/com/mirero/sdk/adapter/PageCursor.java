package com.mirero.sdk.adapter;

import android.database.AbstractCursor;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a list read one query at a time, seen as one cursor: a first page starts it, each
 * further page is added after the rows already there. Every page has the same columns.
 */
public class PageCursor extends AbstractCursor {

    private final List<Cursor> mPages = new ArrayList<Cursor>();

    private Cursor mCurrent;

    public PageCursor(Cursor firstPage) {
        addPage(firstPage);
    }

    /** Adds a further page after the current rows; a null page adds nothing. */
    public void addPage(Cursor page) {
        if (page != null) {
            mPages.add(page);
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Cursor c : mPages) {
            count += c.getCount();
        }
        return count;
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        int start = 0;
        for (Cursor c : mPages) {
            int n = c.getCount();
            if (newPosition < start + n) {
                mCurrent = c;
                return c.moveToPosition(newPosition - start);
            }
            start += n;
        }
        mCurrent = null;
        return false;
    }

    @Override
    public String[] getColumnNames() {
        return mPages.isEmpty() ? new String[0] : mPages.get(0).getColumnNames();
    }

    @Override
    public String getString(int column) {
        return mCurrent.getString(column);
    }

    @Override
    public short getShort(int column) {
        return mCurrent.getShort(column);
    }

    @Override
    public int getInt(int column) {
        return mCurrent.getInt(column);
    }

    @Override
    public long getLong(int column) {
        return mCurrent.getLong(column);
    }

    @Override
    public float getFloat(int column) {
        return mCurrent.getFloat(column);
    }

    @Override
    public double getDouble(int column) {
        return mCurrent.getDouble(column);
    }

    @Override
    public byte[] getBlob(int column) {
        return mCurrent.getBlob(column);
    }

    @Override
    public int getType(int column) {
        return mCurrent.getType(column);
    }

    @Override
    public boolean isNull(int column) {
        return mCurrent.isNull(column);
    }

    @Override
    public void close() {
        super.close();
        for (Cursor c : mPages) {
            c.close();
        }
    }
}
