/*
 * Plugs City rows into ListAbstractModel with a thirty-day expiry. The caller's parameter map goes
 * straight into InfoAPICity, and the reply's list is handed back unchanged.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.City;
import com.mirero.app.cinema.net.InfoAPICity;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 城市列表
 */
public class CityModel extends ListAbstractModel<City, InfoAPICity, InfoAPICity.InfoAPICityResponse> {

    /**
     * 1000L * 60 * 60 * 24 * 30 = 2,592,000,000 ms, thirty days. Without the L, the int product
     * would pass 2,147,483,647 and wrap to -1,702,967,296.
     */
    public static final long sDefaultCacheExpiredTime = 1000L * 60 * 60 * 24 * 30;

    public static final String sDefaultUrl = "citylist";

    public CityModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPICity newAPIInstance(Map<String, Object> params) {
        return new InfoAPICity(params);
    }

    @Override
    protected Class<City> getDAOModelClassName() {
        return City.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<City> getAPIResponse(InfoAPICity.InfoAPICityResponse response) {
        // The reply's list is returned without copying.
        return response.mList;
    }

    /**
     * This is an empty inner class, built fresh on each getProviderResponse call and tied to this
     * model.
     */
    public class Response extends ModelResponse {
    }

}
