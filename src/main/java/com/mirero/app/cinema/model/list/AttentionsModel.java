/*
 * Binds Attentions rows to the UserAPIAttentions request through ListAbstractModel's hooks: the
 * request is built from the given parameter map, Attentions is the entity class, and the result
 * list is the response's mList. Its cache expiry is 1800000, which is 30 minutes when read as
 * milliseconds.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.Attentions;
import com.mirero.app.cinema.model.columns.AttentionsColumns;
import com.mirero.app.cinema.net.UserAPIAttentions;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * attentions Model
 */
public class AttentionsModel
        extends
        ListAbstractModel<Attentions, UserAPIAttentions, UserAPIAttentions.UserAPIAttentionsResponse>
        implements AttentionsColumns {

    public static final long sDefaultCacheExpiredTime = 1800000L;
    public static final String sDefaultUrl = "userattentionslist";
    public static final String VCOLUMN_USER_ID = "userid";
    public static final String VCOLUMN_TYPE = "type";

    public AttentionsModel(Context aContext, SQLiteDatabase aSQLiteDatabase,
            AbstractDaoMaster aDaoMaster) {
        super(aContext, aSQLiteDatabase, aDaoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected UserAPIAttentions newAPIInstance(Map<String, Object> aMap) {
        // The map goes to the UserAPIAttentions constructor as is; this class adds no keys such as
        // VCOLUMN_USER_ID or VCOLUMN_TYPE itself.
        return new UserAPIAttentions(aMap);
    }

    @Override
    protected Class<Attentions> getDAOModelClassName() {
        return Attentions.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }
    
    @Override
    protected List<Attentions> getAPIResponse(UserAPIAttentions.UserAPIAttentionsResponse aResponse){
    	   // Returns the mList field itself, not a copy; a null aResponse throws
    	   // NullPointerException.
    	   return aResponse.mList;
    }

    public class Response extends ModelResponse {
    }

}
