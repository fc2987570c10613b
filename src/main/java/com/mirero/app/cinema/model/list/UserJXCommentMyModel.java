/*
 * Wires UserJXCommentsMy records and the UserAPIJXCommentsMy request into the shared list-model
 * base. The base gets a 1800000 ms cache lifetime, a new Response per call, the record class, a
 * request built from the caller's parameter map, and the list from each parsed reply. The only
 * fields are static final strings and a long, so instances share nothing mutable.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.UserJXCommentsMy;
import com.mirero.app.cinema.model.columns.CommentsFilmColumns;
import com.mirero.app.cinema.model.columns.CommentsJXColumns;
import com.mirero.app.cinema.net.UserAPIJXCommentsMy;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class UserJXCommentMyModel
        extends
        ListAbstractModel<UserJXCommentsMy, UserAPIJXCommentsMy, UserAPIJXCommentsMy.UserAPIJXCommentsMyResponse>
        implements CommentsJXColumns,CommentsFilmColumns{

    public static final String sDefaultUrl = "userjxcommentsmylist";

    // 30 minutes
    public static final long sDefaultCacheExpiredTime = 1800000L;

    public static final String VCOLUMN_USER_ID = "userid";

    public static final String VCOLUMN_MAX_FLOOR_CNT = "maxfloorcnt";

    public static final String VCOLUMN_TYPE = "type";

    /**
     * Adds no members; as a non-static inner class, each instance is tied to the model that
     * created it.
     */
    public class Response extends ModelResponse {
    }

    public UserJXCommentMyModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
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
    protected Class<UserJXCommentsMy> getDAOModelClassName() {
        return UserJXCommentsMy.class;
    }

    @Override
    protected UserAPIJXCommentsMy newAPIInstance(Map<String, Object> metrics) {
        return new UserAPIJXCommentsMy(metrics);
    }

    @Override
    protected List<UserJXCommentsMy> getAPIResponse(
            UserAPIJXCommentsMy.UserAPIJXCommentsMyResponse response) {
        // The reply's mList is returned as the same object, so edits by the caller also change the
        // reply's list.
        return response.mList;
    }

}
