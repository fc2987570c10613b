/*
 * Asks the server to drop every discount applied to an order and reads back the order's new price.
 * The order id is the only parameter. parseResponse returns a TradeAPICancelFavorResponse, or null
 * if building it throws JSONException.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单已使用的全部优惠
 */
public class TradeAPICancelFavor extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/cancelfavor";

    private final String mOrderId;

    public TradeAPICancelFavor(String orderId) {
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
    public TradeAPICancelFavorResponse parseResponse(JSONObject json) {
        TradeAPICancelFavorResponse response;
        try {
            // A JSONException here is printed and turned into a null result.
            response = new TradeAPICancelFavorResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPICancelFavorResponse extends BasicResponse {
        public final int mLatestPrice;

        public TradeAPICancelFavorResponse(JSONObject json) throws JSONException {
            super(json);
            // optInt yields 0 when "latestprice" is missing or not a number, so a 0 does not by
            // itself prove a free order.
            mLatestPrice = json.optInt("latestprice");
        }
    }
}
