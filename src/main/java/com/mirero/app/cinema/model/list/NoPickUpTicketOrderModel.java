/*
 * Lets ListAbstractModel fetch and store orders whose tickets are not yet picked up.
 * UserAPINoPickUpTicketOrder is built from the caller's params, and its response hands over
 * UserNoPickUpTicketOrder entities via mList. Those entities are persisted under that DAO class.
 */
package com.mirero.app.cinema.model.list;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.UserNoPickUpTicketOrder;
import com.mirero.app.cinema.net.UserAPINoPickUpTicketOrder;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.List;
import java.util.Map;

/**
 * 未取票订单列表
 */
public class NoPickUpTicketOrderModel extends ListAbstractModel<UserNoPickUpTicketOrder, UserAPINoPickUpTicketOrder, UserAPINoPickUpTicketOrder.UserAPINoPickUpTicketOrderResponse> {

    /**
     * 1000 * 60 * 10 = 600,000, a third of the thirty-minute lists, so this list is given a
     * shorter expiry value.
     */
    public static final long sDefaultCacheExpiredTime = 1000 * 60 * 10;

    public static final String sDefaultUrl = "nopickupticketorderlist";

    public NoPickUpTicketOrderModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected UserAPINoPickUpTicketOrder newAPIInstance(Map<String, Object> params) {
        // params pass through unchanged.
        return new UserAPINoPickUpTicketOrder(params);
    }

    @Override
    protected Class<UserNoPickUpTicketOrder> getDAOModelClassName() {
        return UserNoPickUpTicketOrder.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<UserNoPickUpTicketOrder> getAPIResponse(UserAPINoPickUpTicketOrder.UserAPINoPickUpTicketOrderResponse response) {
        // The response's list is returned directly, not copied.
        return response.mList;
    }

    public class Response extends ModelResponse {
    }

}
