/*
 * Configures ListAbstractModel for the success watch-movie detail. SuccessWatchMovDetail is the
 * stored entity, InvitingAPISuccessWatchMovDetail is built from the caller's map, and the
 * response's mList becomes the rows, with zero cache expiry. It shares InvitingDetailColumns and
 * the uid and inviteid keys with InvitingDetailModel, differing in its entity and request types.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.SuccessWatchMovDetail;
import com.mirero.app.cinema.model.columns.InvitingDetailColumns;
import com.mirero.app.cinema.net.InvitingAPISuccessWatchMovDetail;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class SuccessWatchMovDetailModel
extends ListAbstractModel <
SuccessWatchMovDetail, InvitingAPISuccessWatchMovDetail, InvitingAPISuccessWatchMovDetail.FilmSuccessInviteDetailAPIResponse>
implements InvitingDetailColumns {
    
    public SuccessWatchMovDetailModel(Context context, SQLiteDatabase db, AbstractDaoMaster mDaoMaster) {
        super(context, db, mDaoMaster);
    }
    
    public static final String sDefaultUrl = "agreewatchmovdetail";
    
    public static final long sDefaultCacheExpiredTime = 0;
    
    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }
    
    @Override
    protected ModelResponse getProviderResponse() {
        // Each call creates a fresh Response, bound to this model through the inner-class link.
        return new SuccessWatchMovDetailModel.Response();
    }
    
    public class Response extends ModelResponse {}
    
    public static final String VCOLUMN_UID = "uid";
    public static final String VCOLUMN_INVITEID = "inviteid";
    
    @Override
    protected Class<SuccessWatchMovDetail> getDAOModelClassName() {
        return SuccessWatchMovDetail.class;
    }
    
    @Override
    protected InvitingAPISuccessWatchMovDetail newAPIInstance(Map<String,Object> map) {
        // Parameters reach the request exactly as the caller supplied them.
        return new InvitingAPISuccessWatchMovDetail(map);
    }
    @Override
    protected List<SuccessWatchMovDetail> getAPIResponse (InvitingAPISuccessWatchMovDetail.FilmSuccessInviteDetailAPIResponse response) {
        // Returns the response's mList field itself, without a null check.
        return response.mList;
    }
    
}
