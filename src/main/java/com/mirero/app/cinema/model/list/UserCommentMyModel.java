/*
 * Adapts the shared list-model base to UserCommentsMy records fetched through UserAPICommentsMy.
 * The overrides give the base a 1800000 ms cache lifetime, a new empty Response on each call, the
 * record class, a request built from the caller's parameter map, and the mList of each parsed
 * reply. Constants from both column interfaces are in scope through the implements clause, though
 * no member here uses them.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.UserCommentsMy;
import com.mirero.app.cinema.model.columns.CommentsFilmColumns;
import com.mirero.app.cinema.model.columns.CommentsJXColumns;
import com.mirero.app.cinema.net.UserAPICommentsMy;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class UserCommentMyModel
        extends
        ListAbstractModel<UserCommentsMy, UserAPICommentsMy, UserAPICommentsMy.UserAPICommentsMyResponse>
        implements CommentsJXColumns,CommentsFilmColumns{

    public static final String sDefaultUrl = "usercommentsmylist";

    // 30 minutes
    public static final long sDefaultCacheExpiredTime = 1800000L;

    public static final String VCOLUMN_USER_ID = "userid";

    public static final String VCOLUMN_MAX_FLOOR_CNT = "maxfloorcnt";

    public static final String VCOLUMN_TYPE = "type";

    public class Response extends ModelResponse {
    }

    public UserCommentMyModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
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
    protected Class<UserCommentsMy> getDAOModelClassName() {
        return UserCommentsMy.class;
    }

    @Override
    protected UserAPICommentsMy newAPIInstance(Map<String, Object> metrics) {
        // The metrics map is passed through untouched; this class adds no parameters of its own.
        return new UserAPICommentsMy(metrics);
    }

    @Override
    protected List<UserCommentsMy> getAPIResponse(
            UserAPICommentsMy.UserAPICommentsMyResponse response) {
        // Returns the reply's list reference as is, so a null mList reaches the caller as null.
        return response.mList;
    }

}
