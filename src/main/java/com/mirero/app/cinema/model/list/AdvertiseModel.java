/*
 * Plugs cinema Advertise rows into ListAbstractModel. The caller's parameter map goes straight
 * into InfoAPIAdvertise, the reply's list is handed back unchanged, and cached rows expire after
 * thirty minutes.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.Advertise;
import com.mirero.app.cinema.net.InfoAPIAdvertise;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 影院广告列表
 */
public class AdvertiseModel extends ListAbstractModel<Advertise, InfoAPIAdvertise, InfoAPIAdvertise.InfoAPIAdvertiseResponse> {

    /**
     * 1000 * 60 * 30 = 1,800,000 ms, thirty minutes, computed in int and widened to long.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30;

    public static final String sDefaultUrl = "advertiselist";

    public AdvertiseModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPIAdvertise newAPIInstance(Map<String, Object> params) {
        return new InfoAPIAdvertise(params);
    }

    @Override
    protected Class<Advertise> getDAOModelClassName() {
        return Advertise.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<Advertise> getAPIResponse(InfoAPIAdvertise.InfoAPIAdvertiseResponse response) {
        // The reply's own list is returned without copying.
        return response.mList;
    }

    /**
     * This is an empty inner class. It carries the enclosing model, and a new one is built on each
     * getProviderResponse call.
     */
    public class Response extends ModelResponse {
    }

}
