/*
 * Connects film comment lists to ListAbstractModel. InfoAPIFilmComment is created from the request
 * params, and its parsed response supplies FilmComment entities. FilmComment.class tells the base
 * class which DAO to persist them with, and getCacheExpiredTime reports 1000 * 60 * 30.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.FilmComment;
import com.mirero.app.cinema.net.InfoAPIFilmComment;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 影片评论列表
 */
public class FilmCommentModel extends ListAbstractModel<FilmComment, InfoAPIFilmComment, InfoAPIFilmComment.InfoAPIFilmCommentResponse> {

    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30;

    public static final String sDefaultUrl = "filmcommentlist";

    public FilmCommentModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPIFilmComment newAPIInstance(Map<String, Object> params) {
        return new InfoAPIFilmComment(params);
    }

    @Override
    protected Class<FilmComment> getDAOModelClassName() {
        return FilmComment.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<FilmComment> getAPIResponse(InfoAPIFilmComment.InfoAPIFilmCommentResponse response) {
        return response.mList;
    }

    /**
     * Non-static inner class, so each Response made by getProviderResponse keeps a reference to
     * the model that created it.
     */
    public class Response extends ModelResponse {
    }

}
