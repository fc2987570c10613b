/*
 * Adapts the show list to ListAbstractModel. The caller's params build an InfoAPIFilmShow request,
 * its response's mList supplies Show entities, and the base class persists them under Show.class.
 * The class also implements ShowColumns, so that interface's members are reachable through it.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.Show;
import com.mirero.app.cinema.model.columns.ShowColumns;
import com.mirero.app.cinema.net.InfoAPIFilmShow;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 影片在影院某天的场次
 */
public class ShowModel extends ListAbstractModel<Show, InfoAPIFilmShow, InfoAPIFilmShow.InfoAPIFilmShowResponse> implements ShowColumns {

    /**
     * 1000 * 60 * 5 = 300,000, the shortest non-zero expiry among these models.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 5;

    public static final String sDefaultUrl = "showlist";

    public ShowModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected InfoAPIFilmShow newAPIInstance(Map<String, Object> params) {
        return new InfoAPIFilmShow(params);
    }

    @Override
    protected Class<Show> getDAOModelClassName() {
        return Show.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<Show> getAPIResponse(InfoAPIFilmShow.InfoAPIFilmShowResponse response) {
        // Returned directly from the response, with no copy.
        return response.mList;
    }

    public class Response extends ModelResponse {
    }

}
