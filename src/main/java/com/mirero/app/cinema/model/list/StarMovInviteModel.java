/*
 * Configures ListAbstractModel for the star movie-inviting list. StarMovInviting is the stored
 * entity, StarMovInviteListQueryAPI is built from the caller's map, and the response's mList
 * supplies the rows, with zero cache expiry. Its structure matches SpecificityMovInviteModel, but
 * it implements MovInviteColumns instead of WatchMovInvitingColumns.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.StarMovInviting;
import com.mirero.app.cinema.model.columns.MovInviteColumns;
import com.mirero.app.cinema.net.StarMovInviteListQueryAPI;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class StarMovInviteModel 
extends ListAbstractModel<
StarMovInviting, StarMovInviteListQueryAPI, StarMovInviteListQueryAPI.StarInviteListQueryResponse>
implements MovInviteColumns {

    public StarMovInviteModel(Context context, SQLiteDatabase db, AbstractDaoMaster mDaoMaster) {
        super(context, db, mDaoMaster);
    }
    
    public static final String sDefaultUrl = "starmovinvitinglist";
    
    /**
     * Zero, the same value used by the other invite models in this package.
     */
    public static final long sDefaultCacheExpiredTime = 0;
    
    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }
    
    @Override
    protected ModelResponse getProviderResponse() {
        return new StarMovInviteModel.Response();
    }
    
    public class Response extends ModelResponse {
    }

    /**
     * Same key spellings as SpecificityMovInviteModel; InvitingModel shares only uid and cityid.
     */
    public static final String VCOLUMN_UID = "uid";
    public static final String VCOLUMN_CITYID = "cityid";
    public static final String VCOLUMN_TYPE = "type";
    
    @Override
    protected Class<StarMovInviting> getDAOModelClassName() {
        return StarMovInviting.class;
    }

    @Override
    protected StarMovInviteListQueryAPI newAPIInstance(Map<String,Object> map) {
        // The caller's map goes to the request unchanged.
        return new StarMovInviteListQueryAPI(map);
    }
    @Override
    protected List<StarMovInviting> getAPIResponse(StarMovInviteListQueryAPI.StarInviteListQueryResponse response) {
        // A null or empty mList is passed on as is.
        return response.mList;
    }
    
}
