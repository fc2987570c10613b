/*
 * Connects the message list to ListAbstractModel. MessageDetail is the stored entity,
 * UserAPIMessage is built from the caller's parameter map, and the response's mList becomes the
 * rows. Results carry a 30-minute cache expiry, and provider responses are new inner Response
 * objects.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.MessageDetail;
import com.mirero.app.cinema.model.columns.MessageColumns;
import com.mirero.app.cinema.net.UserAPIMessage;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

public class MessageModel extends ListAbstractModel<
    MessageDetail, UserAPIMessage, UserAPIMessage.UserAPIMessageResponse> implements MessageColumns {

    public MessageModel(Context context, SQLiteDatabase db, AbstractDaoMaster mDaoMaster) {
        super(context, db, mDaoMaster);
    }

    public static final String sDefaultUrl = "messagelist";

    /**
     * 1000 * 60 * 30 = 1,800,000, which the existing note reads as 30 minutes, so the unit is
     * milliseconds. The product is computed in int and fits well within range before widening to
     * long.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 30; // 缓存30min

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new MessageModel.Response();
    }

    public class Response extends ModelResponse {
    }

    @Override
    protected Class<MessageDetail> getDAOModelClassName() {
        return MessageDetail.class;
    }

    @Override
    protected UserAPIMessage newAPIInstance(Map<String,Object> map) {
        return new UserAPIMessage(map);
    }

    @Override
    protected List<MessageDetail> getAPIResponse(UserAPIMessage.UserAPIMessageResponse response) {
        // Passes the response's list through unchanged, including when it is empty or null.
        return response.mList;
    }

}
