/*
 * Looks up the ticket pickup code of an order by sending the order id and mobile. It overrides the
 * cookie setting but not getHttpRequestType, so the request type is whatever CalvotorServerAPI
 * gives. parseResponse returns a response holding the code, or null on a parse failure.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单的取票码
 */
public class TradeAPIPickupTicketCode extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/pickupticketcode";

    private final String mOrderId;
    private final String mMobile;

    public TradeAPIPickupTicketCode(String orderId, String mobile) {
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
    public TradeAPIPickUpTicketCodeResponse parseResponse(JSONObject json) {
        TradeAPIPickUpTicketCodeResponse response;
        try {
            // A JSONException is printed and becomes a null result.
            response = new TradeAPIPickUpTicketCodeResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIPickUpTicketCodeResponse extends BasicResponse {
        public final String mPickupTicketCode;

        public TradeAPIPickUpTicketCodeResponse(JSONObject json) throws JSONException {
            super(json);
            // getString throws when the code is absent, so a reply without a code gives null, not
            // an empty code.
            mPickupTicketCode = json.getString("pickupticketcode");
        }
    }
}
