/*
 * Configures ListAbstractModel for the specificity movie-inviting list. SpecificityMovInviting is
 * the stored entity, SpecificityMovInviteListQueryAPI is built from the caller's map, and the
 * response's mList becomes the rows, with zero cache expiry. It implements
 * WatchMovInvitingColumns, and its uid, cityid and type keys match those in StarMovInviteModel.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.SpecificityMovInviting;
import com.mirero.app.cinema.model.columns.WatchMovInvitingColumns;
import com.mirero.app.cinema.net.SpecificityMovInviteListQueryAPI;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class SpecificityMovInviteModel extends
ListAbstractModel<SpecificityMovInviting, SpecificityMovInviteListQueryAPI,
                                     SpecificityMovInviteListQueryAPI.SpecificityInviteListQueryResponse>  
implements WatchMovInvitingColumns{
    
    public SpecificityMovInviteModel(Context context, SQLiteDatabase db, AbstractDaoMaster mDaoMaster) {
        super(context, db, mDaoMaster);
    }
    
    public static final String sDefaultUrl = "specificitymovinvitinglist";
    
    /**
     * Zero here, as in the other invite models, against 10 or 30 minutes in the order, message and
     * user lists.
     */
    public static final long sDefaultCacheExpiredTime = 0;
    
    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }
    
    @Override
    protected ModelResponse getProviderResponse() {
        // Response is a non-static inner class, so this instance carries a reference to the model
        // that made it.
        return new SpecificityMovInviteModel.Response();
    }
    
    public class Response extends ModelResponse {
    }

    public static final String VCOLUMN_UID = "uid";
    public static final String VCOLUMN_CITYID = "cityid";
    public static final String VCOLUMN_TYPE = "type";
    
    @Override
    protected Class<SpecificityMovInviting> getDAOModelClassName() {
        return SpecificityMovInviting.class;
    }

    @Override
    protected SpecificityMovInviteListQueryAPI newAPIInstance(Map<String,Object> map) {
        // Parameters pass straight through, and the model adds none.
        return new SpecificityMovInviteListQueryAPI(map);
    }
    @Override
    protected List<SpecificityMovInviting> getAPIResponse(SpecificityMovInviteListQueryAPI.SpecificityInviteListQueryResponse response) {
        // Returns the response's list without copying or null-checking it.
        return response.mList;
    }
    
}
