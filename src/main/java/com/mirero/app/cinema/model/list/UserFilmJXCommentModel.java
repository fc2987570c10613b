/*
 * Connects the shared list-model base to UserJXComments records fetched by UserAPICommentsJX. The
 * overrides return constants or new objects: the 1800000 ms lifetime, a fresh Response, the record
 * class, a request wrapping the caller's parameter map, and the reply's mList. No instance state
 * is kept, so two instances differ only in what their constructors pass to the base.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.UserJXComments;
import com.mirero.app.cinema.model.columns.CommentsFilmColumns;
import com.mirero.app.cinema.model.columns.CommentsJXColumns;
import com.mirero.app.cinema.net.UserAPICommentsJX;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class UserFilmJXCommentModel
        extends
        ListAbstractModel<UserJXComments, UserAPICommentsJX, UserAPICommentsJX.UserAPICommentsJXResponse>
        implements CommentsJXColumns,CommentsFilmColumns{

    public static final String sDefaultUrl = "userjxcommentslist";

    // 30 minutes
    public static final long sDefaultCacheExpiredTime = 1800000L;

    public static final String VCOLUMN_USER_ID = "userid";

    public static final String VCOLUMN_MAX_FLOOR_CNT = "maxfloorcnt";

    public static final String VCOLUMN_TYPE = "type";

    public class Response extends ModelResponse {
    }

    public UserFilmJXCommentModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        // Returns 1800000 ms, which works out to 30 × 60 × 1000.
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected Class<UserJXComments> getDAOModelClassName() {
        return UserJXComments.class;
    }

    @Override
    protected UserAPICommentsJX newAPIInstance(Map<String, Object> metrics) {
        // The metrics map goes straight to the request constructor; nothing is added or removed
        // here.
        return new UserAPICommentsJX(metrics);
    }

    @Override
    protected List<UserJXComments> getAPIResponse(
            UserAPICommentsJX.UserAPICommentsJXResponse response) {
        // Returns the reply's list reference unchanged; a null reply throws NullPointerException.
        return response.mList;
    }

}
