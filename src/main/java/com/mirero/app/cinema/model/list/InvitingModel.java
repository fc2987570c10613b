/*
 * Supplies the hooks ListAbstractModel needs for the movie-invite list. MovInvite is the stored
 * entity, a FilmInviteAPIWatchMovInviting request is built from the caller's parameter map, and
 * the response's mList becomes the rows. The cache expiry is zero, and each provider response is a
 * new inner Response tied to this model.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.MovInvite;
import com.mirero.app.cinema.model.columns.MovInviteColumns;
import com.mirero.app.cinema.net.FilmInviteAPIWatchMovInviting;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Watch movie Invite list model . <br>  
 */

public class InvitingModel
    extends ListAbstractModel <MovInvite, FilmInviteAPIWatchMovInviting, FilmInviteAPIWatchMovInviting.FilmInviteAPIWatchMovInvitingResponse>
        implements MovInviteColumns {

    public InvitingModel(
    		Context context, SQLiteDatabase db, AbstractDaoMaster mDaoMaster) {
        super(context, db, mDaoMaster);
    }

    public static final String sDefaultUrl = "movinviteslist";

    /**
     * Zero, unlike the 10- and 30-minute lists in this package; getCacheExpiredTime returns it
     * unchanged.
     */
    public static final long sDefaultCacheExpiredTime = 0;

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new InvitingModel.Response();
    }

    public class Response extends ModelResponse {
    }

    @Override
    protected Class<MovInvite> getDAOModelClassName() {
        return MovInvite.class;
    }

    public static final String VCOLUMN_UID = "uid";
    public static final String VCOLUMN_CITYID = "cityid";
    
    @Override
    protected FilmInviteAPIWatchMovInviting newAPIInstance(Map<String,Object> map) {
        // The map goes to the API constructor untouched, and this model adds no parameters of its
        // own.
        return new FilmInviteAPIWatchMovInviting(map);
    }

    @Override
    protected List<MovInvite> getAPIResponse(FilmInviteAPIWatchMovInviting.FilmInviteAPIWatchMovInvitingResponse response) {
        // Returns the field itself, with no copy and no null check.
        return response.mList;
    }

}
