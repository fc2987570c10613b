/*
 * Registers PointProduct as a ListAbstractModel entity that is read only from local storage.
 * newAPIInstance returns null and getAPIResponse always returns an immutable empty list, so
 * nothing from a server can reach the table through this model. getCacheExpiredTime returns 0, and
 * getProviderResponse hands back a fresh inner Response on each call.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.PointProduct;
import com.mirero.app.cinema.net.CalvotorServerAPI;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 积分商品。只在本地保存，不单独请求服务器。
 */
public class PointProductModel extends ListAbstractModel<PointProduct, CalvotorServerAPI, com.mirero.sdk.net.http.BasicResponse> {

    public static final long sDefaultCacheExpiredTime = 0;

    public static final String sDefaultUrl = "pointproduct";

    public PointProductModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected CalvotorServerAPI newAPIInstance(Map<String, Object> params) {
        // Kept locally only: the rows come in through other requests.
        return null;
    }

    @Override
    protected Class<PointProduct> getDAOModelClassName() {
        return PointProduct.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        // A new object each call; nothing is shared between calls.
        return new Response();
    }

    @Override
    protected List<PointProduct> getAPIResponse(com.mirero.sdk.net.http.BasicResponse response) {
        // Whatever response is passed, the result is empty.
        return Collections.emptyList();
    }

    public class Response extends ModelResponse {
    }

}
