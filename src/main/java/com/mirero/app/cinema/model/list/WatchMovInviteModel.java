/*
 * Connects the shared list-model base to the WatchMovInviting feed and also keeps the reply's
 * total record count. When a reply is parsed, getAPIResponse stores totalRecordNum in a static
 * field before returning mList. getTotalRecordNum reads that field back. Because the field is
 * static, the count is shared by every instance and reflects whichever reply was parsed last.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.WatchMovInviting;
import com.mirero.app.cinema.model.columns.WatchMovInvitingColumns;
import com.mirero.app.cinema.net.WatchMovInviteListQueryAPI;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class WatchMovInviteModel
        extends
        ListAbstractModel<WatchMovInviting, WatchMovInviteListQueryAPI, WatchMovInviteListQueryAPI.WatchMovInviteListQueryResponse>
        implements WatchMovInvitingColumns {

    public static final String sDefaultUrl = "watchmovinvitelist";

    /**
     * 0 ms, whereas the comment list models in this package use 1800000 ms.
     */
    public static final long sDefaultCacheExpiredTime = 0L;

    public static final String VCOLUMN_UID = "uid";

    public static final String VCOLUMN_CITYID = "cityid";
    public static final String VCOLUMN_TYPE = "type";

    /**
     * Being an int, it reads 0 until the first reply is parsed; it is public and not final, so
     * callers can also overwrite it.
     */
    public static int mTotalRecordNum;//总的记录数

    public class Response extends ModelResponse {
    }

    public WatchMovInviteModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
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
    protected Class<WatchMovInviting> getDAOModelClassName() {
        return WatchMovInviting.class;
    }

    @Override
    protected WatchMovInviteListQueryAPI newAPIInstance(Map<String, Object> metrics) {
        return new WatchMovInviteListQueryAPI(metrics);
    }

    @Override
    protected List<WatchMovInviting> getAPIResponse(
            WatchMovInviteListQueryAPI.WatchMovInviteListQueryResponse response) {
        // Stored before the list is returned, so the count is already in place when the caller
        // receives the list.
        mTotalRecordNum = response.totalRecordNum;
        return response.mList;
    }

    public static int getTotalRecordNum() {
        return mTotalRecordNum;
    }


}
