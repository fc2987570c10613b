/*
 * Plugs the UserComments record type and the UserAPIComments request into the shared list-model
 * base. Every override gives a fixed answer: the cache lifetime constant, a new Response holder,
 * the record class, a request made from the supplied parameter map, and the list read from the
 * reply. All fields here are static final, so nothing changes after the class loads.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.UserComments;
import com.mirero.app.cinema.model.columns.CommentsFilmColumns;
import com.mirero.app.cinema.model.columns.CommentsJXColumns;
import com.mirero.app.cinema.net.UserAPIComments;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class UserCommentsModel
        extends
        ListAbstractModel<UserComments, UserAPIComments, UserAPIComments.UserAPICommentsResponse>
        implements CommentsJXColumns,CommentsFilmColumns{

    public static final String sDefaultUrl = "usercommentslist";

    // 30 minutes
    public static final long sDefaultCacheExpiredTime = 1800000L;

    public static final String VCOLUMN_USER_ID = "userid";

    public static final String VCOLUMN_MAX_FLOOR_CNT = "maxfloorcnt";

    public static final String VCOLUMN_TYPE = "type";

    /**
     * Adds nothing to ModelResponse; being a non-static inner class, it can only be created from a
     * UserCommentsModel instance.
     */
    public class Response extends ModelResponse {
    }

    public UserCommentsModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        // Returns 1800000 ms, the same lifetime as the other comment list models in this package.
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected Class<UserComments> getDAOModelClassName() {
        return UserComments.class;
    }

    @Override
    protected UserAPIComments newAPIInstance(Map<String, Object> metrics) {
        return new UserAPIComments(metrics);
    }

    @Override
    protected List<UserComments> getAPIResponse(
            UserAPIComments.UserAPICommentsResponse response) {
        return response.mList;
    }

}
