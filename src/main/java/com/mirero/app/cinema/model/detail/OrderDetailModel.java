/*
 * Plugs order detail rows into ListAbstractModel. The request is built from the "orderid" entry of
 * the caller's parameters alone, and the reply's single detail is wrapped into a one-element list.
 * Implementing OrderDetailColumns makes its column names usable unqualified.
 */
package com.mirero.app.cinema.model.detail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirero.app.cinema.dao.OrderDetail;
import com.mirero.app.cinema.model.columns.OrderDetailColumns;
import com.mirero.app.cinema.net.TradeAPIOrderDetail;
import com.mirero.sdk.model.ListAbstractModel;
import com.mirero.sdk.model.ModelResponse;

import de.greenrobot.dao.AbstractDaoMaster;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailModel extends ListAbstractModel<OrderDetail, TradeAPIOrderDetail, TradeAPIOrderDetail.TradeAPIOrderDetailResponse> implements OrderDetailColumns {

    /**
     * The expiry is zero milliseconds, unlike the positive expiries of the other list and detail
     * models.
     */
    public static final long sDefaultCacheExpiredTime = 0;

    public static final String sDefaultUrl = "orderdetail";

    public OrderDetailModel(Context context, SQLiteDatabase db, AbstractDaoMaster daoMaster) {
        super(context, db, daoMaster);
    }

    @Override
    protected long getCacheExpiredTime() {
        return sDefaultCacheExpiredTime;
    }

    @Override
    protected TradeAPIOrderDetail newAPIInstance(Map<String, Object> params) {
        // Only "orderid" is read. A missing key passes null to the request, a non-String value
        // throws ClassCastException, and other entries are ignored.
        return new TradeAPIOrderDetail((String) params.get("orderid"));
    }

    @Override
    protected Class<OrderDetail> getDAOModelClassName() {
        return OrderDetail.class;
    }

    @Override
    protected ModelResponse getProviderResponse() {
        return new Response();
    }

    @Override
    protected List<OrderDetail> getAPIResponse(TradeAPIOrderDetail.TradeAPIOrderDetailResponse response) {
        // The list is immutable, and it holds null if the reply carried no detail.
        return Collections.singletonList(response.mDetail);
    }

    public class Response extends ModelResponse {
    }

}
