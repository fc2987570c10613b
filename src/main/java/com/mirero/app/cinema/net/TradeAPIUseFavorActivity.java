/*
 * Applies a discount activity to an order and reads back the order's new price. The order id,
 * activity id and favor type are sent as text. parseResponse returns a
 * TradeAPIUseFavorActivityResponse, or null when building it throws JSONException.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用优惠活动
 */
public class TradeAPIUseFavorActivity extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/usefavoractivity";

    private final String mOrderId;
    private final String mFavorActivityId;
    private final Integer mFavorType;

    public TradeAPIUseFavorActivity(String orderId, String favorActivityId, Integer favorType) {
        super(RELATIVE_URL);
        mOrderId = orderId;
        mFavorActivityId = favorActivityId;
        mFavorType = favorType;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("orderid", mOrderId);
        ret.put("favoractivityid", mFavorActivityId);
        // String.valueOf gives the decimal text of the boxed type, so 1 becomes "1", and a null
        // type is sent as the text "null".
        ret.put("favortype", String.valueOf(mFavorType));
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
    public TradeAPIUseFavorActivityResponse parseResponse(JSONObject json) {
        TradeAPIUseFavorActivityResponse response;
        try {
            // A JSONException is printed and reported as null, so callers must check the result.
            response = new TradeAPIUseFavorActivityResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIUseFavorActivityResponse extends BasicResponse {
        public final int mLatestPrice;

        public TradeAPIUseFavorActivityResponse(JSONObject json) throws JSONException {
            super(json);
            // A missing or non-numeric "latestprice" reads as 0.
            mLatestPrice = json.optInt("latestprice");
        }
    }
}
