/*
 * Plugs cinema detail rows into ListAbstractModel, which is handed the database and DAO master.
 * The overrides supply the expiry, a request built from the caller's parameter map unchanged,
 * CinemaDetail as the entity class, a fresh Response, and the reply's list.
 */
package com.mirero.app.cinema.model.detail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.CinemaDetail;
import com.mirero.app.cinema.net.InfoAPICinemaDetail;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 影院详情
 */
public class CinemaDetailModel extends ListAbstractModel<CinemaDetail, InfoAPICinemaDetail, InfoAPICinemaDetail.InfoAPICinemaDetailResponse> {

    /**
     * 1000L * 60 * 60 * 24 = 86,400,000 ms, one day. The L keeps the product in long arithmetic.
     */
    public static final long sDefaultCacheExpiredTime = 1000L * 60 * 60 * 24;

    public static final String sDefaultUrl = "cinemadetail";

    public CinemaDetailModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPICinemaDetail newAPIInstance(Map<String, Object> params) {
        return new InfoAPICinemaDetail(params);
    }

    @Override
    protected Class<CinemaDetail> getDAOModelClassName() {
        return CinemaDetail.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<CinemaDetail> getAPIResponse(InfoAPICinemaDetail.InfoAPICinemaDetailResponse response) {
        return response.mList;
    }

    /**
     * This is an inner (non-static) class, so each instance holds its enclosing model. It adds
     * nothing to ModelResponse but its own type.
     */
    public class Response extends ModelResponse {
    }

}
