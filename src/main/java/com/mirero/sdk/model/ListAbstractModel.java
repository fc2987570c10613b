package com.mirero.sdk.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.WandaHttpResponseHandler;
import com.mirero.sdk.net.http.WandaRestClient;
import com.mirero.sdk.net.http.WandaServerAPI;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.Property;
import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of greenDAO entities T that the server sends through the API A (answer R) and that is
 * kept in T's table. query reads the table; refresh asks the server, stores its list (a first
 * page replaces the table, a further page is added to it) and posts the model's response on the
 * event bus, on the main thread.
 */
public abstract class ListAbstractModel<T, A extends WandaServerAPI, R extends BasicResponse>
        extends AbstractModel {

    /** The last list each network-only model fetched, for its in-memory cursor. */
    private static final Map<Class<?>, List<?>> sLastResults = new HashMap<Class<?>, List<?>>();

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public ListAbstractModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    /** How long stored rows count as fresh, in ms, measured from their CreateTime. */
    protected abstract long getCacheExpiredTime();

    /** The request for params; null for a list that only lives locally. */
    protected abstract A newAPIInstance(Map<String, Object> params);

    protected abstract Class<T> getDAOModelClassName();

    /** A new instance of the model's own response class. */
    protected abstract ModelResponse getProviderResponse();

    protected abstract List<T> getAPIResponse(R response);

    /**
     * An in-memory cursor over the last fetched list, for a network-only query; null to read the
     * table.
     */
    protected AbstractListCursor<T> buildCursor(List<T> listData, String[] projection) {
        return null;
    }

    @SuppressWarnings("unchecked")
    protected AbstractDao<T, ?> getDao() {
        return (AbstractDao<T, ?>) mDaoMaster.newSession().getDao(getDAOModelClassName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Cursor query(boolean loadMore, int fetchDataApproach, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        if (fetchDataApproach == 2) {
            List<T> last;
            synchronized (sLastResults) {
                last = (List<T>) sLastResults.get(getClass());
            }
            AbstractListCursor<T> cursor = last == null ? null : buildCursor(last, projection);
            if (cursor != null) {
                return cursor;
            }
        }
        AbstractDao<T, ?> dao = getDao();
        Cursor cursor = mDB.query(dao.getTablename(), projection, selection, selectionArgs, null,
                null, sortOrder);
        if (fetchDataApproach == 3 && !loadMore && isCacheExpired(dao)) {
            ModelResponse response = getProviderResponse();
            response.mType = ModelResponse.TYPE_CACHE_EXPIRED;
            post(response);
        }
        return cursor;
    }

    /** True when the table has no row younger than getCacheExpiredTime. */
    private boolean isCacheExpired(AbstractDao<T, ?> dao) {
        Property createTime = null;
        for (Property p : dao.getProperties()) {
            if ("CreateTime".equals(p.columnName)) {
                createTime = p;
            }
        }
        if (createTime == null) {
            return false;
        }
        Cursor c = mDB.rawQuery("SELECT MAX(" + createTime.columnName + ") FROM "
                + dao.getTablename(), null);
        try {
            return !c.moveToFirst() || c.isNull(0)
                    || System.currentTimeMillis() - c.getLong(0) > getCacheExpiredTime();
        } finally {
            c.close();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void refresh(final boolean loadMore, Map params) {
        A api = newAPIInstance((Map<String, Object>) params);
        if (api == null) {
            return;
        }
        new WandaHttpResponseHandler(api, new BasicResponse.APIFinishCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void OnRemoteApiFinish(BasicResponse basicResponse) {
                ModelResponse response = getProviderResponse();
                response.mLoadMore = loadMore;
                response.mStatus = basicResponse.status;
                response.mMsg = basicResponse.msg;
                if (basicResponse.status == 0) {
                    List<T> list = getAPIResponse((R) basicResponse);
                    synchronized (sLastResults) {
                        sLastResults.put(ListAbstractModel.this.getClass(), list);
                    }
                    try {
                        store(list, loadMore);
                        response.mCount = list == null ? 0 : list.size();
                        response.mType = response.mCount > 0 ? ModelResponse.TYPE_OK
                                : loadMore ? ModelResponse.TYPE_NO_MORE_DATA
                                : ModelResponse.TYPE_NO_DATA;
                    } catch (SQLException e) {
                        response.mType = ModelResponse.TYPE_DATABASE_IO_ERROR;
                    }
                } else {
                    response.mType = basicResponse.status < 0
                            ? ModelResponse.TYPE_NETWORK_UNAVAILABLE
                            : ModelResponse.TYPE_API_ERROR;
                }
                EventBus.getDefault().post(response);
            }
        });
        WandaRestClient.execute(api);
    }

    /** A first page replaces the stored rows, a further page is added to them. */
    protected void store(List<T> list, boolean loadMore) {
        AbstractDao<T, ?> dao = getDao();
        mDB.beginTransaction();
        try {
            if (!loadMore) {
                dao.deleteAll();
            }
            if (list != null && !list.isEmpty()) {
                dao.insertOrReplaceInTx(list);
            }
            mDB.setTransactionSuccessful();
        } finally {
            mDB.endTransaction();
        }
    }

    @Override
    public int update(ContentValues values, String selection, String[] selectionArgs) {
        return mDB.update(getDao().getTablename(), values, selection, selectionArgs);
    }

    @Override
    public int delete(String selection, String[] selectionArgs) {
        return mDB.delete(getDao().getTablename(), selection, selectionArgs);
    }

    private static void post(final ModelResponse response) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(response);
            }
        });
    }

    /**
     * Cursor over a list of T. getColumnNameStringArray names every column it can give, in the
     * order of the indexes realGet switches on; a projection picks and orders some of them.
     */
    public static abstract class AbstractListCursor<T> extends AbstractCursor {

        protected final List<T> mData;

        protected final String[] mColumnNames;

        /** For each column of the cursor, its index in getColumnNameStringArray, else -1. */
        protected final int[] mProjectionMapping;

        protected int mCurrPos = -1;

        public AbstractListCursor(List<T> data, String[] projection) {
            mData = data;
            String[] all = getColumnNameStringArray();
            mColumnNames = projection != null ? projection : all;
            mProjectionMapping = new int[mColumnNames.length];
            for (int i = 0; i < mColumnNames.length; i++) {
                mProjectionMapping[i] = -1;
                for (int j = 0; j < all.length; j++) {
                    if (all[j].equals(mColumnNames[i])) {
                        mProjectionMapping[i] = j;
                        break;
                    }
                }
            }
        }

        protected abstract String[] getColumnNameStringArray();

        /** Value of the cursor's column columnIndex at mCurrPos. */
        protected abstract Object realGet(int columnIndex);

        @Override
        public boolean onMove(int oldPosition, int newPosition) {
            mCurrPos = newPosition;
            return true;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public String[] getColumnNames() {
            return mColumnNames;
        }

        @Override
        public String getString(int column) {
            Object v = realGet(column);
            return v == null ? null : String.valueOf(v);
        }

        @Override
        public long getLong(int column) {
            Object v = realGet(column);
            if (v instanceof Number) {
                return ((Number) v).longValue();
            }
            if (v instanceof Boolean) {
                return ((Boolean) v) ? 1 : 0;
            }
            return v == null ? 0 : Long.parseLong(v.toString());
        }

        @Override
        public int getInt(int column) {
            return (int) getLong(column);
        }

        @Override
        public short getShort(int column) {
            return (short) getLong(column);
        }

        @Override
        public double getDouble(int column) {
            Object v = realGet(column);
            if (v instanceof Number) {
                return ((Number) v).doubleValue();
            }
            return v == null ? 0 : Double.parseDouble(v.toString());
        }

        @Override
        public float getFloat(int column) {
            return (float) getDouble(column);
        }

        @Override
        public boolean isNull(int column) {
            return realGet(column) == null;
        }
    }
}
