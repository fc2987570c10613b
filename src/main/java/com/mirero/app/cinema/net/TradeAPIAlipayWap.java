/*
 * Builds the request that asks the server for an Alipay web payment page address for one order,
 * and reads that address back. The constructor checks the mobile number. getRequestParams adds the
 * order fields and an MD5 sign over them. parseResponse turns the server's JSON into a
 * TradeAPIAlipayWapResponse, or into null when it cannot be read.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝网页支付：取得支付页面地址
 */
public class TradeAPIAlipayWap extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/alipaywap";

    private final String mOrderId;
    private final int mOrderPrice;
    private final String mMobile;

    public TradeAPIAlipayWap(String orderId, int orderPrice, String mobile) {
        super(RELATIVE_URL);
        // A null or empty mobile is refused with IllegalArgumentException before any field is set,
        // because the sign is built from it.
        if (TextUtils.isEmpty(mobile)) {
            throw new IllegalArgumentException();
        }
        mOrderId = orderId;
        mOrderPrice = orderPrice;
        mMobile = mobile;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("orderid", mOrderId);
        // The price travels as decimal text, so 3500 is sent as "3500".
        ret.put("orderprice", Integer.toString(mOrderPrice));
        // The sign hashes these same three values in the order mobile, order id, price. For mobile
        // "M", order "A1" and price 3500 the hashed text begins "M&A1&3500&".
        ret.put("mobile", mMobile);
        // mobile&orderid&price&package, as the other app payment requests sign it.
        ret.put("sign", Md5Utils.md5(mMobile + "&" + mOrderId + "&" + mOrderPrice + "&com.calvotor.app"));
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
    public TradeAPIAlipayWapResponse parseResponse(JSONObject json) {
        TradeAPIAlipayWapResponse response;
        try {
            // Any JSONException from the response constructor is printed and becomes a null
            // result, so callers must check for null.
            response = new TradeAPIAlipayWapResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIAlipayWapResponse extends BasicResponse {
        public final String mAlipayUrl;

        public TradeAPIAlipayWapResponse(JSONObject json) throws JSONException {
            super(json);
            // getString throws when "alipayurl" is absent, and parseResponse then returns null.
            mAlipayUrl = json.getString("alipayurl");
        }
    }
}
