/*
 * Ties the shared list-model base to the WideNetMovInviting feed, using
 * WideNetMovInviteListQueryAPI and its WideNetInviteListQueryResponse. Each override gives one
 * fixed piece: a zero cache lifetime, a new Response holder, the record class, a request built
 * from the caller's parameter map, and the list from a parsed reply. Unlike WatchMovInviteModel,
 * it records no total count from the reply.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.WideNetMovInviting;
import com.mirero.app.cinema.model.columns.MovInviteColumns;
import com.mirero.app.cinema.net.WideNetMovInviteListQueryAPI;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class WideNetMovInviteModel
        extends
        ListAbstractModel<WideNetMovInviting, WideNetMovInviteListQueryAPI, WideNetMovInviteListQueryAPI.WideNetInviteListQueryResponse>
        implements MovInviteColumns {

    public static final String sDefaultUrl = "widenetmovinvitinglist";

    /**
     * 0 ms, in contrast with the 1800000 ms used by the comment list models.
     */
    public static final long sDefaultCacheExpiredTime = 0L;

    public static final String VCOLUMN_UID = "uid";

    public static final String VCOLUMN_CITYID = "cityid";
    public static final String VCOLUMN_TYPE = "type";

    /**
     * An empty non-static inner class; each instance holds a reference to the model that built it.
     */
    public class Response extends ModelResponse {
    }

    public WideNetMovInviteModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected Class<WideNetMovInviting> getDAOModelClassName() {
        return WideNetMovInviting.class;
    }

    @Override
    protected WideNetMovInviteListQueryAPI newAPIInstance(Map<String, Object> metrics) {
        // The metrics map is passed through unchanged; this class adds no parameters.
        return new WideNetMovInviteListQueryAPI(metrics);
    }

    @Override
    protected List<WideNetMovInviting> getAPIResponse(
            WideNetMovInviteListQueryAPI.WideNetInviteListQueryResponse response) {
        // Hands back the reply's mList reference itself, not a copy; a null reply throws
        // NullPointerException.
        return response.mList;
    }

}
