/*
 * Pays an order with a stored value card and reads back the ticket pickup code. The order id, card
 * number, password and mobile are sent as given. parseResponse returns a
 * TradeAPIPayDebitCardResponse, or null when the answer lacks a readable "pickupticketcode".
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 储值卡支付
 */
public class TradeAPIPayDebitCard extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/paydebitcard";

    private final String mOrderId;
    private final String mCardNumber;
    private final String mPassword;
    private final String mMobile;

    public TradeAPIPayDebitCard(String orderId, String cardNumber, String password, String mobile) {
        super(RELATIVE_URL);
        mOrderId = orderId;
        mCardNumber = cardNumber;
        mPassword = password;
        mMobile = mobile;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("orderid", mOrderId);
        ret.put("cardnumber", mCardNumber);
        ret.put("password", mPassword);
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
    public TradeAPIPayDebitCardResponse parseResponse(JSONObject json) {
        TradeAPIPayDebitCardResponse response;
        try {
            // Any JSONException is printed and reported as a null response.
            response = new TradeAPIPayDebitCardResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIPayDebitCardResponse extends BasicResponse {
        public final String mPickupTicketCode;

        public TradeAPIPayDebitCardResponse(JSONObject json) throws JSONException {
            super(json);
            // getString requires the key, so a reply without a pickup code yields null from
            // parseResponse rather than an empty code.
            mPickupTicketCode = json.getString("pickupticketcode");
        }
    }
}
