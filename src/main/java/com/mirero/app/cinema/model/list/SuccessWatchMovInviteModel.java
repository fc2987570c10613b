/*
 * Ties the shared list-model base to the SuccessWatchMovInviting feed. Each override supplies one
 * fixed piece: a cache lifetime, a fresh response holder, the record class, a request built from
 * the caller's parameter map, and the list taken out of a parsed reply. The class keeps no state
 * of its own beyond what the constructor passes to the base.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.SuccessWatchMovInviting;
import com.mirero.app.cinema.model.columns.FansColumns;
import com.mirero.app.cinema.net.SuccessWatchMovInviteListQueryAPI;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class SuccessWatchMovInviteModel
        extends
        ListAbstractModel<SuccessWatchMovInviting, SuccessWatchMovInviteListQueryAPI, SuccessWatchMovInviteListQueryAPI.SuccessWatchMovInviteListQueryResponse>
        implements FansColumns {

    public static final String sDefaultUrl = "successwatchmovinvitelist";

    /**
     * Set to 0 ms here, while the comment list models in this package return 1800000 ms.
     */
    public static final long sDefaultCacheExpiredTime = 0L;

    public static final String VCOLUMN_UID = "uid";

    public static final String VCOLUMN_CITYID = "cityid";
    public static final String VCOLUMN_TYPE = "type";

    /**
     * As a non-static inner class, each instance holds a reference to the model that created it.
     */
    public class Response extends ModelResponse {
    }

    public SuccessWatchMovInviteModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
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
    protected Class<SuccessWatchMovInviting> getDAOModelClassName() {
        return SuccessWatchMovInviting.class;
    }

    @Override
    protected SuccessWatchMovInviteListQueryAPI newAPIInstance(Map<String, Object> metrics) {
        return new SuccessWatchMovInviteListQueryAPI(metrics);
    }

    @Override
    protected List<SuccessWatchMovInviting> getAPIResponse(
            SuccessWatchMovInviteListQueryAPI.SuccessWatchMovInviteListQueryResponse response) {
        // Hands back the reply's own mList, not a copy; a null reply throws NullPointerException.
        return response.mList;
    }

}
