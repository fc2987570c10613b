/*
 * Configures ListAbstractModel for private messages. PrivateMsg is the stored entity,
 * InfoAPIPrivateMsg is built from the caller's map, the response's mList supplies the rows, and
 * the cache expiry is an inline 30 minutes. It declares the same overrides as the other list
 * models, in a different order.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.PrivateMsg;
import com.mirero.app.cinema.model.columns.PrivateMsgColumns;
import com.mirero.app.cinema.net.InfoAPIPrivateMsg;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class PrivateMsgModel extends ListAbstractModel<
    PrivateMsg, InfoAPIPrivateMsg, InfoAPIPrivateMsg.InfoAPIPrivateMsgResponse> implements PrivateMsgColumns {

    public PrivateMsgModel(Context context, SQLiteDatabase db, AbstractDaoMaster mDaoMaster) {
        super(context, db, mDaoMaster);
    }

    public static final String sDefaultUrl = "privatemsglist";

    @Override
    protected Class<PrivateMsg> getDAOModelClassName() {
        return PrivateMsg.class;
    }

    @Override
    protected InfoAPIPrivateMsg newAPIInstance(Map<String,Object> map) {
        // The parameter map is passed to the request untouched.
        return new InfoAPIPrivateMsg(map);
    }

    @Override
    protected List<PrivateMsg> getAPIResponse(InfoAPIPrivateMsg.InfoAPIPrivateMsgResponse response) {
        // A null or empty mList is returned as is.
        return response.mList;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new PrivateMsgModel.Response();
    }

    public class Response extends ModelResponse {
    }

    @Override
    protected long getCacheExpiredTime() {
        // 1000 * 60 * 30 = 1,800,000 milliseconds, evaluated in int and widened to long.
        return 1000 * 60 * 30; // 缓存30min
    }

}
