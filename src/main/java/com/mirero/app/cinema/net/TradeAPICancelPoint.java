/*
 * Asks the server to undo the points credit used against an order and reads back the order's
 * updated price. The order id is the only parameter. parseResponse turns the answer into a
 * TradeAPICancelPointResponse, or null when parsing throws.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消积分抵值
 */
public class TradeAPICancelPoint extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/cancelpoint";

    private final String mOrderId;

    public TradeAPICancelPoint(String orderId) {
        super(RELATIVE_URL);
        mOrderId = orderId;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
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

    @Override
    public TradeAPICancelPointResponse parseResponse(JSONObject json) {
        TradeAPICancelPointResponse response;
        try {
            // A JSONException is printed and reported as null, so callers must check the result.
            response = new TradeAPICancelPointResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPICancelPointResponse extends BasicResponse {
        public final int mLatestPrice;

        public TradeAPICancelPointResponse(JSONObject json) throws JSONException {
            super(json);
            // A missing or non-numeric "latestprice" reads as 0.
            mLatestPrice = json.optInt("latestprice");
        }
    }
}
