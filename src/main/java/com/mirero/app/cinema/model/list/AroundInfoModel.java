/*
 * Plugs AroundInfo rows into ListAbstractModel. The caller's parameter map goes straight into
 * InfoAPIAroundInfo, the reply's list is handed back as is, and cached rows expire after one day.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.AroundInfo;
import com.mirero.app.cinema.net.InfoAPIAroundInfo;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 影院周边信息列表
 */
public class AroundInfoModel extends ListAbstractModel<AroundInfo, InfoAPIAroundInfo, InfoAPIAroundInfo.InfoAPIAroundInfoResponse> {

    /**
     * 1000L * 60 * 60 * 24 = 86,400,000 ms, one day. The L keeps the product in long arithmetic.
     */
    public static final long sDefaultCacheExpiredTime = 1000L * 60 * 60 * 24;

    public static final String sDefaultUrl = "aroundinfolist";

    public AroundInfoModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPIAroundInfo newAPIInstance(Map<String, Object> params) {
        return new InfoAPIAroundInfo(params);
    }

    @Override
    protected Class<AroundInfo> getDAOModelClassName() {
        return AroundInfo.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<AroundInfo> getAPIResponse(InfoAPIAroundInfo.InfoAPIAroundInfoResponse response) {
        // The reply's list is returned without copying, so the base class works on that same list
        // object.
        return response.mList;
    }

    /**
     * This is an empty inner class whose instances each hold the model that created them.
     */
    public class Response extends ModelResponse {
    }

}
