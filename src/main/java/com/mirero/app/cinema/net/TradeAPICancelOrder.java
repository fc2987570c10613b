/*
 * Sends a cancel request for one order, identified only by its id. This class reads nothing
 * specific from the answer.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单
 */
public class TradeAPICancelOrder extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/cancelorder";

    private final String mOrderId;

    public TradeAPICancelOrder(String orderId) {
        super(RELATIVE_URL);
        mOrderId = orderId;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        // orderid is the only field added on top of the parameters the base class supplies.
        ret.put("orderid", mOrderId);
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
