/*
 * Asks the server to remove chosen snack items from an order. It sends the order id and the
 * product order ids as one JSON array string.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

import java.util.List;

import org.json.JSONArray;

/**
 * 取消订单中的卖品
 */
public class TradeAPICancelProduct extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/cancelproduct";

    private final String mOrderId;
    private final List<String> mProductOrderIdList;

    public TradeAPICancelProduct(String orderId, List<String> productOrderIdList) {
        super(RELATIVE_URL);
        mOrderId = orderId;
        mProductOrderIdList = productOrderIdList;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("orderid", mOrderId);
        // The list is serialised as JSON text, so ids "p1" and "p2" go out as ["p1","p2"] and an
        // empty list goes out as [].
        ret.put("productorderid", new JSONArray(mProductOrderIdList).toString());
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public int getHttpRequestType() {
        return 2;
    }
}
