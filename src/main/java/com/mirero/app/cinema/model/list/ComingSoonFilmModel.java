/*
 * Binds ComingSoonFilm rows to the InfoAPIComingSoonFilm request through ListAbstractModel's
 * hooks: a request per parameter map, ComingSoonFilm as the entity class, a fresh empty Response
 * per call and the response's mList as the result. The cache expiry is 1800000, 30 minutes when
 * read as milliseconds.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.ComingSoonFilm;
import com.mirero.app.cinema.model.columns.FilmColumns;
import com.mirero.app.cinema.net.InfoAPIComingSoonFilm;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * coming soon Model
 */
public class ComingSoonFilmModel
        extends
        ListAbstractModel<ComingSoonFilm, InfoAPIComingSoonFilm, InfoAPIComingSoonFilm.InfoAPIComingSoonFilmResponse>
        implements FilmColumns {

    public static final long sDefaultCacheExpiredTime = 1800000L;
    public static final String sDefaultUrl = "comingsoonfilmlist";
    /**
     * module输入参数名称：cityid
     */
    public static final String VCOLUMN_CITY_ID = "cityid";
    /**
     * 影院id
     */
    public static final String VCOLUMN_CINEMA_ID = "cinemaid";
    /**
     * Lacks the VCOLUMN_ prefix of the keys above though it is declared the same way; none of
     * these key constants is read inside this class.
     */
    public static final String TYPE = "type";

    public ComingSoonFilmModel(Context aContext,
            SQLiteDatabase aSQLiteDatabase, AbstractDaoMaster aDaoMaster) {
        super(aContext, aSQLiteDatabase, aDaoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPIComingSoonFilm newAPIInstance(Map<String, Object> aMap) {
        return new InfoAPIComingSoonFilm(aMap);
    }

    @Override
    protected Class<ComingSoonFilm> getDAOModelClassName() {
        return ComingSoonFilm.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<ComingSoonFilm> getAPIResponse(
            InfoAPIComingSoonFilm.InfoAPIComingSoonFilmResponse aResponse) {
        // Returns the response's own list, not a copy; a null aResponse throws
        // NullPointerException.
        return aResponse.mList;
    }

    public class Response extends ModelResponse {

    }

}
