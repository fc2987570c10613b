/*
 * Plugs film session rows into ListAbstractModel. newAPIInstance passes the caller's parameter map
 * straight to InfoAPIFilmSession, getAPIResponse hands back the reply's list, and cached rows
 * expire after thirty minutes.
 */
package com.mirero.app.cinema.model.detail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.FilmSession;
import com.mirero.app.cinema.net.InfoAPIFilmSession;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 影片在影院的放映日期
 */
public class FilmSessionModel extends ListAbstractModel<FilmSession, InfoAPIFilmSession, InfoAPIFilmSession.InfoAPIFilmSessionResponse> {

    /**
     * 1000 * 60 * 30 = 1,800,000 ms. It is computed in int, well below Integer.MAX_VALUE, then
     * widened to long.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30;

    public static final String sDefaultUrl = "filmsession";

    public FilmSessionModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPIFilmSession newAPIInstance(Map<String, Object> params) {
        return new InfoAPIFilmSession(params);
    }

    @Override
    protected Class<FilmSession> getDAOModelClassName() {
        return FilmSession.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<FilmSession> getAPIResponse(InfoAPIFilmSession.InfoAPIFilmSessionResponse response) {
        return response.mList;
    }

    /**
     * This is an empty inner class. getProviderResponse builds a new one on each call, each tied
     * to this model instance.
     */
    public class Response extends ModelResponse {
    }

}
