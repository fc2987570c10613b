/*
 * Plugs AdvertiseByType rows into ListAbstractModel with a one-day expiry, and adds a static
 * helper that builds an AdvertiseByType from a cursor. The caller's parameter map goes straight
 * into InfoAPIAdvertiseByType, and the reply's list is handed to the base class unchanged.
 * buildCursor reads twelve columns by position, matching PROJECTIONS.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.AdvertiseByType;
import com.mirero.app.cinema.net.InfoAPIAdvertiseByType;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 按类型缓存的广告（欢迎页、首页弹窗）
 */
public class AdvertiseByTypeModel extends ListAbstractModel<AdvertiseByType, InfoAPIAdvertiseByType, InfoAPIAdvertiseByType.InfoAPIAdvertiseByTypeResponse> {

    /**
     * 1000L * 60 * 60 * 24 = 86,400,000 ms, one day. The L keeps the product in long arithmetic.
     */
    public static final long sDefaultCacheExpiredTime = 1000L * 60 * 60 * 24;

    public static final String sDefaultUrl = "advertisebytypelist";

    public AdvertiseByTypeModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPIAdvertiseByType newAPIInstance(Map<String, Object> params) {
        return new InfoAPIAdvertiseByType(params);
    }

    @Override
    protected Class<AdvertiseByType> getDAOModelClassName() {
        return AdvertiseByType.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<AdvertiseByType> getAPIResponse(InfoAPIAdvertiseByType.InfoAPIAdvertiseByTypeResponse response) {
        return response.mList;
    }

    public class Response extends ModelResponse {
    }


    /** All columns, in the order buildCursor reads them. */
    public static final String[] PROJECTIONS = new String[] { "_id", "AdvertiseId", "CityId", "CinemaId", "Title", "Photo", "Url", "Type", "LinkType", "StartTime", "EndTime", "CreateTime" };

    /** The AdvertiseByType of the cursor's row; the cursor must have been queried with PROJECTIONS. */
    public static AdvertiseByType buildCursor(Cursor cursor) {
        // A fresh cursor is moved to its first row; an empty one gives null.
        if (cursor.isBeforeFirst() && !cursor.moveToFirst()) {
            return null;
        }
        // A cursor already on a row is read in place and not advanced. With three rows, a fresh
        // cursor gives row 0, and a second call without moveToNext gives row 0 again.
        AdvertiseByType advertise = new AdvertiseByType();
        // Each index here must match the column's position in PROJECTIONS: index 0 is _id, and
        // index 11 is CreateTime.
        advertise.setId(cursor.getLong(0));
        advertise.setAdvertiseId(cursor.getString(1));
        advertise.setCityId(cursor.getString(2));
        advertise.setCinemaId(cursor.getString(3));
        advertise.setTitle(cursor.getString(4));
        advertise.setPhoto(cursor.getString(5));
        advertise.setUrl(cursor.getString(6));
        // Type and LinkType are read as ints, while StartTime, EndTime and CreateTime below are
        // read as longs. A getter of the wrong type would misread the stored value.
        advertise.setType(cursor.getInt(7));
        advertise.setLinkType(cursor.getInt(8));
        advertise.setStartTime(cursor.getLong(9));
        advertise.setEndTime(cursor.getLong(10));
        advertise.setCreateTime(cursor.getLong(11));
        return advertise;
    }
}
