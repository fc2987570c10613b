/*
 * Applies a discount card, stored value card or count card to an order and reads back the order's
 * new price. The order id, card number and card type are sent as text. parseResponse returns a
 * TradeAPIUseCardResponse, or null when parsing throws.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用折扣卡、储值卡或次卡抵扣订单
 */
public class TradeAPIUseCard extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/usecard";

    private final String mOrderId;
    private final String mCardNumber;
    private final Integer mCardType;

    public TradeAPIUseCard(String orderId, String cardNumber, Integer cardType) {
        super(RELATIVE_URL);
        mOrderId = orderId;
        mCardNumber = cardNumber;
        mCardType = cardType;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("orderid", mOrderId);
        ret.put("cardnumber", mCardNumber);
        // String.valueOf turns the boxed type into its decimal text, so 2 becomes "2", and a null
        // type becomes the text "null".
        ret.put("cardtype", String.valueOf(mCardType));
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
    public TradeAPIUseCardResponse parseResponse(JSONObject json) {
        TradeAPIUseCardResponse response;
        try {
            // A JSONException is printed and becomes a null result.
            response = new TradeAPIUseCardResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIUseCardResponse extends BasicResponse {
        public final int mLatestPrice;

        public TradeAPIUseCardResponse(JSONObject json) throws JSONException {
            super(json);
            // optInt yields 0 when "latestprice" is missing or not numeric.
            mLatestPrice = json.optInt("latestprice");
        }
    }
}
