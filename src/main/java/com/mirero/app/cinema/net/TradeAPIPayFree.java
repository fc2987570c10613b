/*
 * Issues tickets for an order that needs no payment. It sends the order id and mobile and reads
 * back the pickup code. parseResponse returns a TradeAPIPayFreeResponse, or null when building it
 * throws JSONException.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零元订单：无需支付直接出票
 */
public class TradeAPIPayFree extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/payfree";

    private final String mOrderId;
    private final String mMobile;

    public TradeAPIPayFree(String orderId, String mobile) {
        super(RELATIVE_URL);
        mOrderId = orderId;
        mMobile = mobile;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("orderid", mOrderId);
        ret.put("mobile", mMobile);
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

    @Override
    public TradeAPIPayFreeResponse parseResponse(JSONObject json) {
        TradeAPIPayFreeResponse response;
        try {
            // A JSONException is printed and turned into null, so callers must check for null.
            response = new TradeAPIPayFreeResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIPayFreeResponse extends BasicResponse {
        public final String mPickupTicketCode;

        public TradeAPIPayFreeResponse(JSONObject json) throws JSONException {
            super(json);
            // A reply without "pickupticketcode" makes getString throw, which parseResponse
            // reports as null.
            mPickupTicketCode = json.getString("pickupticketcode");
        }
    }
}
