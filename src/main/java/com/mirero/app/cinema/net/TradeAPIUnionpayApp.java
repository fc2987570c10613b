/*
 * Asks the trade server for a payment serial for an order, sending mobile, order id and price with
 * an MD5 signature over those three values. The constructor rejects an empty mobile before
 * anything else happens. getRequestParams recomputes the signature on every call. parseResponse
 * returns the upmpsnid string, or null on a malformed reply.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeAPIUnionpayApp extends CalvotorServerAPI {

    private static final String RELATIVE_URL = "/trade/upmpapp";
    
    private final String mOrderId;
    private final int mOrderPrice; 
    private final String mMobile;
    
    public TradeAPIUnionpayApp(String orderId, int orderPrice, String mobile) {
        super(RELATIVE_URL);
        
        // TextUtils.isEmpty treats null and "" alike, so either one throws before any field is
        // set.
        if(TextUtils.isEmpty(mobile)) {
            throw new IllegalArgumentException();
        }
        mOrderId = orderId;
        mOrderPrice = orderPrice;
        mMobile = mobile;
    }
    
    @Override
    protected RequestParams getRequestParams() {
        RequestParams ret = super.getRequestParams();
        ret.put("mobile", mMobile);
        ret.put("orderid", mOrderId);
        ret.put("orderprice", Integer.toString(mOrderPrice));
        
        // The signed text is mobile, order id, price and the fixed app suffix, joined by "&". For
        // mobile "139", order "A1" and price 2500 it begins "139&A1&2500&" and is then hashed;
        // reordering the parts changes the hash.
        StringBuffer buffer = new StringBuffer();
        buffer.append(mMobile);
        buffer.append("&");
        buffer.append(mOrderId);
        buffer.append("&");
        buffer.append(mOrderPrice);
        buffer.append("&");
        buffer.append("com.calvotor.app");
        ret.put("sign", Md5Utils.md5(buffer.toString()));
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
    public TradeAPIUnionpayAppResponse parseResponse(JSONObject json) {
        TradeAPIUnionpayAppResponse response;
        try {
            response = new TradeAPIUnionpayAppResponse(json);
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        
        return response;
    }

    public class TradeAPIUnionpayAppResponse extends BasicResponse {
        public final String mUnipayurl;
        
        public TradeAPIUnionpayAppResponse(JSONObject json) throws JSONException
        {
            super(json);
            // A missing upmpsnid throws, which makes parseResponse return null.
            mUnipayurl = json.getString("upmpsnid");
        }
    }
}
