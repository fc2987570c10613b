/*
 * Configures ListAbstractModel for the other-attentions list. OtherAttentions is the stored
 * entity, UserAPIOtherAttentions is built from the caller's parameter map, and the response's
 * mList becomes the rows, with a 30-minute cache expiry. The class mirrors OtherFansModel, down to
 * the same userid and type key names.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.OtherAttentions;
import com.mirero.app.cinema.model.columns.OtherAttentionsColumns;
import com.mirero.app.cinema.net.UserAPIOtherAttentions;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class OtherAttentionsModel
extends
ListAbstractModel<OtherAttentions, UserAPIOtherAttentions, 
                                   UserAPIOtherAttentions.UserAPIOtherAttentionsResponse>
implements OtherAttentionsColumns {

    public OtherAttentionsModel(
            Context context, SQLiteDatabase db, AbstractDaoMaster mDaoMaster) {
        super(context, db, mDaoMaster);
    }

    public static final String sDefaultUrl = "otherattentionslist";

    /**
     * 1000 * 60 * 30 = 1,800,000 milliseconds; the int product fits before it widens to long.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30; // 缓存30min

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        // Response is a non-static inner class, so this new instance is bound to the model that
        // created it.
        return new OtherAttentionsModel.Response();
    }

    public class Response extends ModelResponse {
    }

    @Override
    protected Class<OtherAttentions> getDAOModelClassName() {
        return OtherAttentions.class;
    }

    public static final String VCOLUMN_USER_ID = "userid";
    public static final String VCOLUMN_TYPE = "type";
    
    @Override
    protected UserAPIOtherAttentions newAPIInstance(Map<String,Object> map) {
        // The map is handed over as is, and this model adds no entries of its own.
        return new UserAPIOtherAttentions(map);
    }

    @Override
    protected List<OtherAttentions> getAPIResponse(UserAPIOtherAttentions.UserAPIOtherAttentionsResponse response) {
        // Returns the response's list without copying or null-checking it.
        return response.mList;
    }

}
