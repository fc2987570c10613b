package com.mirero.sdk.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.Map;

/**
 * A model that ModelProvider serves under the path of its static sDefaultUrl. The provider builds
 * it by reflection with (Context, SQLiteDatabase, AbstractDaoMaster) for every call and calls one
 * of the four methods below.
 */
public abstract class AbstractModel {

    protected final Context mContext;

    protected final SQLiteDatabase mDB;

    protected final AbstractDaoMaster mDaoMaster;

    public AbstractModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        mContext = context;
        mDB = db;
        mDaoMaster = daoMaster;
    }

    /**
     * @param fetchDataApproach 1 local only, 2 network only, 3 local and network
     */
    public abstract Cursor query(boolean loadMore, int fetchDataApproach, String[] projection,
            String selection, String[] selectionArgs, String sortOrder);

    /** Asks the server for data with params and stores the answer locally. */
    public abstract void refresh(boolean loadMore, Map params);

    public abstract int update(ContentValues values, String selection, String[] selectionArgs);

    public abstract int delete(String selection, String[] selectionArgs);
}
