/*
 * Plugs CinemaProduct rows into ListAbstractModel. The caller's parameter map goes straight into
 * InfoAPICinemaProduct, the reply's list is returned unchanged, and cached rows expire after
 * thirty minutes.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.CinemaProduct;
import com.mirero.app.cinema.net.InfoAPICinemaProduct;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 影院卖品列表
 */
public class CinemaProductModel extends ListAbstractModel<CinemaProduct, InfoAPICinemaProduct, InfoAPICinemaProduct.InfoAPICinemaProductResponse> {

    /**
     * 1000 * 60 * 30 = 1,800,000 ms, thirty minutes, computed in int and widened to long.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30;

    public static final String sDefaultUrl = "cinemaproductlist";

    public CinemaProductModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPICinemaProduct newAPIInstance(Map<String, Object> params) {
        return new InfoAPICinemaProduct(params);
    }

    @Override
    protected Class<CinemaProduct> getDAOModelClassName() {
        return CinemaProduct.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<CinemaProduct> getAPIResponse(InfoAPICinemaProduct.InfoAPICinemaProductResponse response) {
        // The reply's own list is returned, not a copy.
        return response.mList;
    }

    /**
     * This is an empty inner class whose instances each hold the enclosing model.
     */
    public class Response extends ModelResponse {
    }

}
