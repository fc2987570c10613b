/*
 * Adapts the shared ListAbstractModel base to the inviting-detail list. InvitingDetail is the
 * stored entity type, a FilmInviteDetailAPIWatchMovInviting request is built from the caller's
 * parameter map, and that response's mList supplies the rows. The cache expiry is fixed at zero,
 * and each provider response is a new instance of the empty inner Response class.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.InvitingDetail;
import com.mirero.app.cinema.model.columns.InvitingDetailColumns;
import com.mirero.app.cinema.net.FilmInviteDetailAPIWatchMovInviting;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class InvitingDetailModel extends ListAbstractModel<
    InvitingDetail, FilmInviteDetailAPIWatchMovInviting, FilmInviteDetailAPIWatchMovInviting.FilmInviteDetailAPIResponse>
        implements InvitingDetailColumns {

    public InvitingDetailModel(
            Context context, SQLiteDatabase db, AbstractDaoMaster mDaoMaster) {
        super(context, db, mDaoMaster);
    }

    /**
     * The value is a bare list name, not a full address.
     */
    public static final String sDefaultUrl = "invitingdetaillist";

    public static final long sDefaultCacheExpiredTime = 0;

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        // Response is a non-static inner class, so each instance made here keeps a reference to
        // this model object.
        return new InvitingDetailModel.Response();
    }

    public class Response extends ModelResponse {
    }

    public static final String VCOLUMN_UID = "uid";
    public static final String VCOLUMN_INVITEID = "inviteid";
    
    @Override
    protected Class<InvitingDetail> getDAOModelClassName() {
        return InvitingDetail.class;
    }

    @Override
    protected FilmInviteDetailAPIWatchMovInviting newAPIInstance(Map<String,Object> map) {
        return new FilmInviteDetailAPIWatchMovInviting(map);
    }

    @Override
    protected List<InvitingDetail> getAPIResponse(FilmInviteDetailAPIWatchMovInviting.FilmInviteDetailAPIResponse response) {
        // Returns the response's list field itself, with no copy or null check, so an empty or
        // null mList reaches the base unchanged.
        return response.mList;
    }
}
