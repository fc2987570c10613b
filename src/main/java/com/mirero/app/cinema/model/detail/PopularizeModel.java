/*
 * Plugs Popularize rows into ListAbstractModel with a one-day expiry, and adds a static helper
 * that turns a cursor row into a Popularize. The request takes no parameters, so each call asks
 * the server the same thing. The reply's list goes to the base class as is. buildCursor reads
 * columns by position, so it relies on a cursor queried with PROJECTIONS in that exact order.
 */
package com.mirero.app.cinema.model.detail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.Popularize;
import com.mirero.app.cinema.net.InfoAPIPopularize;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 推广位
 */
public class PopularizeModel extends ListAbstractModel<Popularize, InfoAPIPopularize, InfoAPIPopularize.InfoAPIPopularizeResponse> {

    /**
     * 1000L * 60 * 60 * 24 = 86,400,000 ms, one day.
     */
    public static final long sDefaultCacheExpiredTime = 1000L * 60 * 60 * 24;

    public static final String sDefaultUrl = "popularizelist";

    public PopularizeModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPIPopularize newAPIInstance(Map<String, Object> params) {
        // The params map is ignored, and each call builds a request with no arguments.
        return new InfoAPIPopularize();
    }

    @Override
    protected Class<Popularize> getDAOModelClassName() {
        return Popularize.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<Popularize> getAPIResponse(InfoAPIPopularize.InfoAPIPopularizeResponse response) {
        return response.mList;
    }

    public class Response extends ModelResponse {
    }


    /** All columns, in the order buildCursor reads them. */
    public static final String[] PROJECTIONS = new String[] { "_id", "PopularizeId", "Position", "Image", "Description", "Url", "CreateTime" };

    /** The Popularize of the cursor's row; the cursor must have been queried with PROJECTIONS. */
    public static Popularize buildCursor(Cursor cursor) {
        // Reads the row the cursor is on.
        Popularize popularize = new Popularize();
        // The indices follow PROJECTIONS: 0 is _id, 2 is Position read as an int, and 6 is
        // CreateTime read as a long. Reordering PROJECTIONS without changing these reads puts
        // values into the wrong fields.
        popularize.setId(cursor.getLong(0));
        popularize.setPopularizeId(cursor.getString(1));
        popularize.setPosition(cursor.getInt(2));
        popularize.setImage(cursor.getString(3));
        popularize.setDescription(cursor.getString(4));
        popularize.setUrl(cursor.getString(5));
        popularize.setCreateTime(cursor.getLong(6));
        return popularize;
    }
}
