/*
 * Connects the shared list-model base to WatchMovInvitingDetail records fetched by
 * InvitingAPIWatchMovDetail. Alongside returning the list, getAPIResponse copies each parsed
 * reply's mTotalRecordNum string into a static field. Every instance shares that field, so it
 * holds the value from the most recent reply of any instance. The other overrides return a zero
 * cache lifetime, a fresh Response, the record class and a request wrapping the caller's map.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.WatchMovInvitingDetail;
import com.mirero.app.cinema.model.columns.InvitingDetailColumns;
import com.mirero.app.cinema.net.InvitingAPIWatchMovDetail;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class WatchMovInvitingDetailModel
        extends
        ListAbstractModel<WatchMovInvitingDetail, InvitingAPIWatchMovDetail, InvitingAPIWatchMovDetail.InvitingAPIWatchMovDetailResponse>
        implements InvitingDetailColumns {

    public static final String sDefaultUrl = "watchmovinvitingdetaillist";

    public static final long sDefaultCacheExpiredTime = 0L;

    public static final String VCOLUMN_UID = "uid";


    public static final String VCOLUMN_INVITEID = "inviteid";

    /**
     * A String, so it stays null until the first reply; with no getter, callers read this public
     * field directly.
     */
    public static String mTotalRecordNum ;

    public class Response extends ModelResponse {
    }

    public WatchMovInvitingDetailModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected Class<WatchMovInvitingDetail> getDAOModelClassName() {
        return WatchMovInvitingDetail.class;
    }

    @Override
    protected InvitingAPIWatchMovDetail newAPIInstance(Map<String, Object> metrics) {
        return new InvitingAPIWatchMovDetail(metrics);
    }

    @Override
    protected List<WatchMovInvitingDetail> getAPIResponse(
            InvitingAPIWatchMovDetail.InvitingAPIWatchMovDetailResponse response) {

        // Overwrites the shared value on every parse, even when the returned list is empty.
        mTotalRecordNum = response.mTotalRecordNum;

        // Returns the reply's own list object; a null mList comes back as null.
        return response.mList;
    }


}
