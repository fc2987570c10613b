/*
 * Feeds the user's film comments into ListAbstractModel. UserAPIFilmComment is constructed from
 * params, and its response gives UserFilmComment entities through mList. UserFilmComment.class
 * identifies the DAO that stores them.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.UserFilmComment;
import com.mirero.app.cinema.net.UserAPIFilmComment;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 用户的影片评论列表
 */
public class UserFilmCommentModel extends ListAbstractModel<UserFilmComment, UserAPIFilmComment, UserAPIFilmComment.UserAPIFilmCommentResponse> {

    /**
     * 1000 * 60 * 30 = 1,800,000, matching the thirty-minute lists here.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30;

    public static final String sDefaultUrl = "userfilmcommentlist";

    public UserFilmCommentModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected UserAPIFilmComment newAPIInstance(Map<String, Object> params) {
        // params is passed straight to the request.
        return new UserAPIFilmComment(params);
    }

    @Override
    protected Class<UserFilmComment> getDAOModelClassName() {
        return UserFilmComment.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<UserFilmComment> getAPIResponse(UserAPIFilmComment.UserAPIFilmCommentResponse response) {
        return response.mList;
    }

    /**
     * Inner and non-static, so it holds a reference to its model; getProviderResponse makes one
     * per call.
     */
    public class Response extends ModelResponse {
    }

}
