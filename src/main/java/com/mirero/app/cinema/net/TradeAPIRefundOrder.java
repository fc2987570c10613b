/*
 * Sends a refund request for one order, keyed only by its id, and reads nothing specific from the
 * answer.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

/**
 * 退票
 */
public class TradeAPIRefundOrder extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/refundorder";

    private final String mOrderId;

    public TradeAPIRefundOrder(String orderId) {
        super(RELATIVE_URL);
        mOrderId = orderId;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        // orderid is the only field added to the base parameters.
        ret.put("orderid", mOrderId);
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    protected int getHttpRequestType() {
        return 2;
    }
}
