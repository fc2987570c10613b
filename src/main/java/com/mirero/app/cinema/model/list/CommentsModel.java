/*
 * Binds Comments rows to the InfoAPIComments request through ListAbstractModel's hooks,
 * implementing both CommentsJXColumns and CommentsFilmColumns so any constants from either are
 * reachable unqualified. A request is built from a parameter map, Comments is the entity class,
 * each call returns a fresh empty Response, and the list comes from the response's mList. The
 * cache expiry is 1800000, 30 minutes when read as milliseconds.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.Comments;
import com.mirero.app.cinema.model.columns.CommentsFilmColumns;
import com.mirero.app.cinema.model.columns.CommentsJXColumns;
import com.mirero.app.cinema.net.InfoAPIComments;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * comments Model
 */
public class CommentsModel
        extends
        ListAbstractModel<Comments, InfoAPIComments, InfoAPIComments.InfoAPICommentsResponse>
        implements CommentsJXColumns, CommentsFilmColumns {

    public static final long sDefaultCacheExpiredTime = 1800000L;
    public static final String sDefaultUrl = "commentslist";
    public static final String VCOLUMN_SOURCE_ID = "sourceid";
    public static final String VCOLUMN_TYPE = "type";
    public static final String VCOLUMN_ORDER = "order";
    /**
     * 显示楼层的最大值
     */
    public static final String VCOLUMN_MAX_FLOOR_COUNT = "maxfloorcnt";

    public CommentsModel(Context aContext, SQLiteDatabase aSQLiteDatabase,
            AbstractDaoMaster aDaoMaster) {
        super(aContext, aSQLiteDatabase, aDaoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPIComments newAPIInstance(Map<String, Object> aMap) {
        return new InfoAPIComments(aMap);
    }

    @Override
    protected Class<Comments> getDAOModelClassName() {
        return Comments.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<Comments> getAPIResponse(InfoAPIComments.InfoAPICommentsResponse aResponse) {
        // Returns mList itself, uncopied; a null aResponse throws NullPointerException.
        return aResponse.mList;
    }

    public class Response extends ModelResponse {

    }

}
