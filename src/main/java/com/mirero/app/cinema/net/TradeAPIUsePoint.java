/*
 * Applies a number of points to an order and ticket, then reads back how many points were used and
 * the resulting price. The request sends orderid, ticketId and point, and both reply fields are
 * optional.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择积分抵值
 */
public class TradeAPIUsePoint extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/usepoint";

    private final int mPoint;
    private final String mOrderId;
    private final String mTicketId;

    public TradeAPIUsePoint(int point, String orderId, String ticketId) {
        super(RELATIVE_URL);
        mPoint = point;
        mOrderId = orderId;
        mTicketId = ticketId;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("orderid", mOrderId);
        ret.put("ticketId", mTicketId);
        // The point count goes out as a decimal string, so 300 becomes "300".
        ret.put("point", String.valueOf(mPoint));
        return ret;
    }

    @Override
    public int isCookiedRequired() {
        return 2;
    }

    @Override
    public TradeAPIUsePointResponse parseResponse(JSONObject json) {
        TradeAPIUsePointResponse response;
        try {
            response = new TradeAPIUsePointResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }

        return response;
    }

    public class TradeAPIUsePointResponse extends BasicResponse {

        public final int mUsedPoint;
        public final int mLatestPrice;

        public TradeAPIUsePointResponse(JSONObject json) throws JSONException {
            super(json);

            // optInt returns 0 for a missing or non-numeric field, so an absent usedpoint or
            // latestprice reads as 0 instead of failing the parse.
            mUsedPoint = json.optInt("usedpoint");
            mLatestPrice = json.optInt("latestprice");
        }

    }

}
