/*
 * Plugs film detail rows into ListAbstractModel with a thirty-minute expiry. The caller's
 * parameter map goes straight into InfoAPIFilmDetail, and the reply's single detail is wrapped
 * into a one-element list for the base class. Implementing FilmDetailColumns puts its column names
 * in scope unqualified.
 */
package com.mirero.app.cinema.model.detail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.FilmDetail;
import com.mirero.app.cinema.model.columns.FilmDetailColumns;
import com.mirero.app.cinema.net.InfoAPIFilmDetail;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 影片详情：表中一行一部影片
 */
public class FilmDetailModel extends ListAbstractModel<FilmDetail, InfoAPIFilmDetail, InfoAPIFilmDetail.InfoAPIFilmDetailResponse> implements FilmDetailColumns {

    /**
     * 1000 * 60 * 30 = 1,800,000 ms, thirty minutes. The int product fits before it widens to
     * long.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30;

    public static final String sDefaultUrl = "filmdetail";

    public FilmDetailModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPIFilmDetail newAPIInstance(Map<String, Object> params) {
        return new InfoAPIFilmDetail(params);
    }

    @Override
    protected Class<FilmDetail> getDAOModelClassName() {
        return FilmDetail.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<FilmDetail> getAPIResponse(InfoAPIFilmDetail.InfoAPIFilmDetailResponse response) {
        // singletonList is immutable and accepts null, so a reply with no detail yields a list
        // holding one null element rather than an empty list.
        return Collections.singletonList(response.mDetail);
    }

    public class Response extends ModelResponse {
    }

}
