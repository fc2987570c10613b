/*
 * Configures ListAbstractModel for the other-fans list. OtherFans is the stored entity,
 * UserAPIOtherFans is built from the caller's map, and the response's mList supplies the rows,
 * with a 30-minute cache expiry. Each provider response is a new inner Response bound to this
 * model.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.OtherFans;
import com.mirero.app.cinema.model.columns.OtherFansColumns;
import com.mirero.app.cinema.net.UserAPIOtherFans;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class OtherFansModel
extends
ListAbstractModel<OtherFans, UserAPIOtherFans, UserAPIOtherFans.UserAPIOtherFansResponse>
implements OtherFansColumns  {

    public OtherFansModel(Context context, SQLiteDatabase db, AbstractDaoMaster mDaoMaster) {
        super(context, db, mDaoMaster);
    }

    public static final String sDefaultUrl = "otherfanslist";

    /**
     * 1000 * 60 * 30 = 1,800,000 milliseconds, computed in int and widened to long.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30; // 缓存30min

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new OtherFansModel.Response();
    }

    public class Response extends ModelResponse {
    }

    @Override
    protected Class<OtherFans> getDAOModelClassName() {
        return OtherFans.class;
    }

    /**
     * Same key spellings that OtherAttentionsModel uses.
     */
    public static final String VCOLUMN_USER_ID = "userid";
    public static final String VCOLUMN_TYPE = "type";

    @Override
    protected UserAPIOtherFans newAPIInstance(Map<String,Object> map) {
        return new UserAPIOtherFans(map);
    }

    @Override
    protected List<OtherFans> getAPIResponse(UserAPIOtherFans.UserAPIOtherFansResponse response) {
        // Returns the field itself, unchecked, so a null list is passed on as null.
        return response.mList;
    }

}
