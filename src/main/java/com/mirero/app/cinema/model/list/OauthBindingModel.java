/*
 * Exposes Binding rows through ListAbstractModel as a purely local list: no request is ever
 * created, no rows are ever taken from a response, and the cache expiry is 0. The class Javadoc
 * says these rows are written at login. This class has no write path of its own.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.Binding;
import com.mirero.app.cinema.net.CalvotorServerAPI;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 第三方账号绑定，登录时写入。只在本地保存，不单独请求服务器。
 */
public class OauthBindingModel extends ListAbstractModel<Binding, CalvotorServerAPI, com.mirero.sdk.net.http.BasicResponse> {

    public static final long sDefaultCacheExpiredTime = 0;

    /**
     * Like every sDefaultUrl in this package, a plain lowercase key with no slash.
     */
    public static final String sDefaultUrl = "oauthbinding";

    public OauthBindingModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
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
    protected Class<Binding> getDAOModelClassName() {
        return Binding.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<Binding> getAPIResponse(com.mirero.sdk.net.http.BasicResponse response) {
        // Ignores response and returns an immutable empty list.
        return Collections.emptyList();
    }

    public class Response extends ModelResponse {
    }

}
