/*
 * Supplies ListAbstractModel with what it needs to load FilmContentImage rows from the server.
 * newAPIInstance turns the caller's params into an InfoAPIContentImage request, getAPIResponse
 * takes the parsed mList out of its response, and getDAOModelClassName names the entity to store.
 * The order of these steps is left to the base class.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.FilmContentImage;
import com.mirero.app.cinema.net.InfoAPIContentImage;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 影片内容图片列表
 */
public class ContentImageModel extends ListAbstractModel<FilmContentImage, InfoAPIContentImage, InfoAPIContentImage.InfoAPIContentImageResponse> {

    /**
     * 1000 * 60 * 30 = 1,800,000, which is thirty minutes when read as milliseconds.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30;

    public static final String sDefaultUrl = "contentimagelist";

    public ContentImageModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPIContentImage newAPIInstance(Map<String, Object> params) {
        // params is passed through as is; this model adds no keys of its own.
        return new InfoAPIContentImage(params);
    }

    @Override
    protected Class<FilmContentImage> getDAOModelClassName() {
        return FilmContentImage.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<FilmContentImage> getAPIResponse(InfoAPIContentImage.InfoAPIContentImageResponse response) {
        return response.mList;
    }

    public class Response extends ModelResponse {
    }

}
