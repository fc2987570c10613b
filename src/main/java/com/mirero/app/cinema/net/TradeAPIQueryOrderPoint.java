/*
 * Asks how many points an order would earn, sending only the order id. parseResponse returns a
 * TradeAPIQueryOrderPointResponse, or null when building it throws JSONException.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询订单可获得的积分
 */
public class TradeAPIQueryOrderPoint extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/queryorderpoint";

    private final String mOrderId;

    public TradeAPIQueryOrderPoint(String orderId) {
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
    public TradeAPIQueryOrderPointResponse parseResponse(JSONObject json) {
        TradeAPIQueryOrderPointResponse response;
        try {
            // A JSONException is printed and turned into a null result.
            response = new TradeAPIQueryOrderPointResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIQueryOrderPointResponse extends BasicResponse {
        public final int mPoint;

        public TradeAPIQueryOrderPointResponse(JSONObject json) throws JSONException {
            super(json);
            // optInt gives 0 when "point" is missing or not a number, so 0 may mean either no
            // points or no field.
            mPoint = json.optInt("point");
        }
    }
}
