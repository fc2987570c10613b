/*
 * Plugs CinemaActivity rows into ListAbstractModel with a thirty-minute expiry. The caller's
 * parameter map goes straight into InfoAPICinemaActivity, and the reply's list is returned as is.
 * Implementing CinemaActivityColumns puts its column names in scope unqualified.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.CinemaActivity;
import com.mirero.app.cinema.model.columns.CinemaActivityColumns;
import com.mirero.app.cinema.net.InfoAPICinemaActivity;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 影院活动列表
 */
public class CinemaActivityModel extends ListAbstractModel<CinemaActivity, InfoAPICinemaActivity, InfoAPICinemaActivity.InfoAPICinemaActivityResponse> implements CinemaActivityColumns {

    /**
     * 1000 * 60 * 30 = 1,800,000 ms, thirty minutes. The int product fits before widening to long.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30;

    public static final String sDefaultUrl = "cinemaactivitylist";

    public CinemaActivityModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPICinemaActivity newAPIInstance(Map<String, Object> params) {
        return new InfoAPICinemaActivity(params);
    }

    @Override
    protected Class<CinemaActivity> getDAOModelClassName() {
        return CinemaActivity.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<CinemaActivity> getAPIResponse(InfoAPICinemaActivity.InfoAPICinemaActivityResponse response) {
        // The list is handed over without copying, so it is the reply's own list.
        return response.mList;
    }

    /**
     * This is an empty inner class, created anew on each getProviderResponse call and tied to this
     * model.
     */
    public class Response extends ModelResponse {
    }

}
