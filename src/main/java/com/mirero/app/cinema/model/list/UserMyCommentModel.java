/*
 * Adapts the shared list-model base to UserMyComments records fetched through UserAPIMyComments.
 * The overrides supply a 1800000 ms cache lifetime, a new empty Response per call, the record
 * class, a request built from the given parameter map, and the list from each parsed reply.
 * Constants of the two column interfaces become usable unqualified through the implements clause.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.UserMyComments;
import com.mirero.app.cinema.model.columns.CommentsFilmColumns;
import com.mirero.app.cinema.model.columns.CommentsJXColumns;
import com.mirero.app.cinema.net.UserAPIMyComments;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class UserMyCommentModel
        extends
        ListAbstractModel<UserMyComments, UserAPIMyComments, UserAPIMyComments.UserAPIMyCommentsResponse>
        implements CommentsJXColumns,CommentsFilmColumns{

    public static final String sDefaultUrl = "usermycommentslist";

    // 30 minutes
    public static final long sDefaultCacheExpiredTime = 1800000L;

    public static final String VCOLUMN_USER_ID = "userid";

    public static final String VCOLUMN_MAX_FLOOR_CNT = "maxfloorcnt";

    public static final String VCOLUMN_TYPE = "type";

    public class Response extends ModelResponse {
    }

    public UserMyCommentModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        // Returns 1800000 ms, matching the other comment list models alongside it.
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected Class<UserMyComments> getDAOModelClassName() {
        return UserMyComments.class;
    }

    @Override
    protected UserAPIMyComments newAPIInstance(Map<String, Object> metrics) {
        // The caller's metrics map is handed over unchanged; no parameters are added here.
        return new UserAPIMyComments(metrics);
    }

    @Override
    protected List<UserMyComments> getAPIResponse(
            UserAPIMyComments.UserAPIMyCommentsResponse response) {
        // A null mList in the reply reaches the caller as null; a null reply throws
        // NullPointerException.
        return response.mList;
    }

}
