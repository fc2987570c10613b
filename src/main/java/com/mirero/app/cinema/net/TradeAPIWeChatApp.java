/*
 * Requests the prepay parameters needed to open WeChat payment for an order. The constructor
 * rejects an empty mobile. getRequestParams sends the order id, price, mobile and a query-from
 * value, plus an MD5 sign. parseResponse returns a TradeAPIWeChatAppResponse carrying seven fields
 * for the payment call, or null if any of them is missing.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付：取得调起微信支付的预支付参数
 */
public class TradeAPIWeChatApp extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/wechatapp";

    private final String mOrderId;
    private final int mOrderPrice;
    private final String mMobile;
    private final int mQueryFrom;

    public TradeAPIWeChatApp(String orderId, int orderPrice, String mobile, int queryFrom) {
        super(RELATIVE_URL);
        // A null or empty mobile throws IllegalArgumentException, because the sign is built from
        // it.
        if (TextUtils.isEmpty(mobile)) {
            throw new IllegalArgumentException();
        }
        mOrderId = orderId;
        mOrderPrice = orderPrice;
        mMobile = mobile;
        mQueryFrom = queryFrom;
    }

    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("orderid", mOrderId);
        ret.put("orderprice", Integer.toString(mOrderPrice));
        ret.put("mobile", mMobile);
        // queryfrom is sent but is not part of the sign, so changing it does not alter the hashed
        // text. For mobile "M", order "A1" and price 3500, that text still begins "M&A1&3500&".
        ret.put("queryfrom", Integer.toString(mQueryFrom));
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
    public TradeAPIWeChatAppResponse parseResponse(JSONObject json) {
        TradeAPIWeChatAppResponse response;
        try {
            // A JSONException is printed and turned into null.
            response = new TradeAPIWeChatAppResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

    public class TradeAPIWeChatAppResponse extends BasicResponse {
        public final String mAppId;
        public final String mNoncestr;
        public final String mPackage;
        public final String mSign;
        public final String mPartnerId;
        public final String mPrepayId;
        public final String mTimestamp;

        public TradeAPIWeChatAppResponse(JSONObject json) throws JSONException {
            super(json);
            // Every field is read with getString, so a single absent key makes the constructor
            // throw and parseResponse return null. All seven fields are required.
            mAppId = json.getString("appid");
            mNoncestr = json.getString("noncestr");
            mPackage = json.getString("package");
            mSign = json.getString("sign");
            mPartnerId = json.getString("partnerid");
            mPrepayId = json.getString("prepayid");
            mTimestamp = json.getString("timestamp");
        }
    }
}
