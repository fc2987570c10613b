/*
 * Binds Cinema rows to the InfoAPICinema request through ListAbstractModel's hooks and also
 * rebuilds Cinema objects from query results. The hooks build the request from a parameter map,
 * name Cinema as the entity class, set the cache expiry and take the list from the response's
 * mList. PROJECTIONS and the index constants form one contract: a cursor queried with PROJECTIONS
 * in that order can be turned into a Cinema by buildObject.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.Cinema;
import com.mirero.app.cinema.model.columns.CinemaColumns;
import com.mirero.app.cinema.net.InfoAPICinema;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * cinema model Model
 */
public class CinemaModel extends
        ListAbstractModel<Cinema, InfoAPICinema, InfoAPICinema.InfoAPICinemaResponse> implements
        CinemaColumns {

    public static final long sDefaultCacheExpiredTime = 2592000000L;
    public static final String sDefaultUrl = "cinemalist";
    public static final String VCOLUMN_CITY_ID = "cityid";
    /**
     * Each index is a position in PROJECTIONS, from 1 for "CinemaId" to 14 for "CreateTime";
     * position 0, "_id", has no index and buildObject never reads it.
     */
    public static final int CINEMA_ID_COLUMNINDEX = 1;
    public static final int CINEMA_NAME_COLUMN_INDEX = 2;
    public static final int SHORTNAME_COLUMN_INDEX = 3;
    public static final int LOGO_COLUMN_INDEX = 4;
    public static final int SALE_STATUS__COLUMN_INDEX = 5;
    public static final int TELEPHONE_COLUMN_INDEX = 6;
    public static final int LON_COLUMN_INDEX = 7;
    public static final int LAT_COLUMN_INDEX = 8;
    public static final int CITY_ID_COLUMN_INDEX = 9;
    public static final int CITYm_NAME_COLUMN_INDEX = 10;
    public static final int CITY_FIRST_LETTER_COLUMN_INDEX = 11;
    public static final int ADDRESS_COLUMN_INDEX = 12;
    public static final int APP_SHORT_NAME = 13;
    public static final int CTEATE_TIME_COLUMN_INDEX = 14;
    /**
     * Column order must match the index constants above; inserting or moving a name here shifts
     * every later column, so buildObject would read the wrong values or types.
     */
    public static final String[] PROJECTIONS = new String[] { "_id", "CinemaId",
            "Name", "ShortName", "Logo", "SaleStatus", "Telephone", "Lon", "Lat", "CityId",
            "CityName", "CityFirstLetter", "Address", "AppShortName",
            "CreateTime" };

    public CinemaModel(Context aContext, SQLiteDatabase aSQLiteDatabase,
            AbstractDaoMaster aDaoMaster) {
        super(aContext, aSQLiteDatabase, aDaoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        // 2592000000 is 30 × 24 × 60 × 60 × 1000, so thirty days when read as milliseconds; it
        // needs a long because it exceeds Integer.MAX_VALUE (2147483647).
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPICinema newAPIInstance(Map<String, Object> aMap) {
        return new InfoAPICinema(aMap);
    }

    @Override
    protected Class<Cinema> getDAOModelClassName() {
        return Cinema.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<Cinema> getAPIResponse(InfoAPICinema.InfoAPICinemaResponse aResponse) {
        return aResponse.mList;
    }

    public class Response extends ModelResponse {

    }

    /**
     * 获取Cinema bean
     * 
     * @param cursor
     *            按PROJECTIONS查询的cursor
     * */
    public static Cinema buildObject(Cursor cursor) {
        // Reads the row the cursor currently points at and never moves the cursor, so the caller
        // must position it first. SaleStatus is read with getInt and CreateTime with getLong;
        // every other column, including Lon and Lat, is read as a String. Being static, it needs
        // no model instance.
        Cinema mCinema = new Cinema();
        mCinema.setCinemaId(cursor.getString(CINEMA_ID_COLUMNINDEX));
        mCinema.setName(cursor.getString(CINEMA_NAME_COLUMN_INDEX));
        mCinema.setShortName(cursor.getString(SHORTNAME_COLUMN_INDEX));
        mCinema.setLogo(cursor.getString(LOGO_COLUMN_INDEX));
        mCinema.setSaleStatus(cursor.getInt(SALE_STATUS__COLUMN_INDEX));
        mCinema.setTelephone(cursor.getString(TELEPHONE_COLUMN_INDEX));
        mCinema.setLon(cursor.getString(LON_COLUMN_INDEX));
        mCinema.setLat(cursor.getString(LAT_COLUMN_INDEX));
        mCinema.setCityId(cursor.getString(CITY_ID_COLUMN_INDEX));
        mCinema.setCityName(cursor.getString(CITYm_NAME_COLUMN_INDEX));
        mCinema.setCityFirstLetter(cursor
                .getString(CITY_FIRST_LETTER_COLUMN_INDEX));
        mCinema.setAddress(cursor.getString(ADDRESS_COLUMN_INDEX));
        mCinema.setAppShortName(cursor.getString(APP_SHORT_NAME));
        mCinema.setCreateTime(cursor.getLong(CTEATE_TIME_COLUMN_INDEX));
        return mCinema;
    }

}
