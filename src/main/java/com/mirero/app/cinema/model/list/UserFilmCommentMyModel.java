/*
 * Binds the shared list-model base to UserFilmCommentsMy records and the UserAPIFilmCommentsMy
 * request. Each call to getProviderResponse builds a fresh empty Response. newAPIInstance wraps
 * the caller's parameter map in a new request. getAPIResponse lifts the record list out of the
 * parsed reply. The cache lifetime is the 1800000 ms constant declared here. The implements clause
 * brings two column interfaces' constants into scope unqualified.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.UserFilmCommentsMy;
import com.mirero.app.cinema.model.columns.CommentsFilmColumns;
import com.mirero.app.cinema.model.columns.CommentsJXColumns;
import com.mirero.app.cinema.net.UserAPIFilmCommentsMy;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class UserFilmCommentMyModel
        extends
        ListAbstractModel<UserFilmCommentsMy, UserAPIFilmCommentsMy, UserAPIFilmCommentsMy.UserAPIFilmCommentsMyResponse>
        implements CommentsJXColumns,CommentsFilmColumns{

    public static final String sDefaultUrl = "userfilmcommentsmylist";

    // 30 minutes
    public static final long sDefaultCacheExpiredTime = 1800000L;

    public static final String VCOLUMN_USER_ID = "userid";

    public static final String VCOLUMN_MAX_FLOOR_CNT = "maxfloorcnt";

    public static final String VCOLUMN_TYPE = "type";

    /**
     * An empty subclass; as a non-static inner class, each instance keeps a reference to its
     * enclosing model.
     */
    public class Response extends ModelResponse {
    }

    public UserFilmCommentMyModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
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
    protected Class<UserFilmCommentsMy> getDAOModelClassName() {
        return UserFilmCommentsMy.class;
    }

    @Override
    protected UserAPIFilmCommentsMy newAPIInstance(Map<String, Object> metrics) {
        return new UserAPIFilmCommentsMy(metrics);
    }

    @Override
    protected List<UserFilmCommentsMy> getAPIResponse(
            UserAPIFilmCommentsMy.UserAPIFilmCommentsMyResponse response) {
        // No filtering or copying happens here: the caller gets exactly the list object the reply
        // holds, or null if it holds none.
        return response.mList;
    }

}
