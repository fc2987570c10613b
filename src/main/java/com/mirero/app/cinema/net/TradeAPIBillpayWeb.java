/*
 * Asks the server for a bill payment web URL for an order. The request sends mobile, order id,
 * price and an sms flag, signed with MD5 over mobile, order id and price. The reply's bill99url is
 * exposed, and parseResponse returns null when that field is missing.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.utils.Md5Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeAPIBillpayWeb extends CalvotorServerAPI {
	private static final String RELATIVE_URL = "/trade/bill99mobile";
	private final String mOrderId;
	private final int mOrderPrice;
	private final String mMobile;
	
	public TradeAPIBillpayWeb(String orderId, int orderPrice, String mobile) {
		super(RELATIVE_URL);
		mOrderId = orderId;
		mOrderPrice = orderPrice;
		mMobile = mobile;
	}

	protected RequestParams getRequestParams(){
		RequestParams ret = super.getRequestParams();
		ret.put("mobile", mMobile);
		ret.put("orderid", mOrderId);
		ret.put("orderprice", Integer.toString(mOrderPrice));
		// sms is always "0" and, unlike the other three values, is not included in the signed
		// text.
		ret.put("sms", "0");
		// Signs "mobile&orderid&price&" plus a fixed suffix; for example, "m", "o1" and 3500 give
		// "m&o1&3500&" and then the suffix.
		StringBuffer buffer = new StringBuffer();
		buffer.append(mMobile);
		buffer.append("&");
		buffer.append(mOrderId);
		buffer.append("&");
		// The price is appended in the same decimal form that was put as orderprice, so both sides
		// hash identical text.
		buffer.append(mOrderPrice);
		buffer.append("&");
		buffer.append("com.calvotor.app");
		String md5String = 	Md5Utils.md5(buffer.toString());
		ret.put("sign", md5String);
		return ret;
	}
	
	@Override
	public int isCookiedRequired(){
		return 2;
	}
	
    protected int getHttpRequestType() {
		return 2;
    }
    
    public TradeAPIBillBankpayWebResponse parseResponse(JSONObject obj){
		TradeAPIBillBankpayWebResponse ret = null;
		try {
			ret = new TradeAPIBillBankpayWebResponse(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
    
    public class TradeAPIBillBankpayWebResponse extends BasicResponse{
        public final String mBill99Url;
        public TradeAPIBillBankpayWebResponse(JSONObject obj) throws JSONException {
            super(obj);
            mBill99Url = obj.getString("bill99url");
        }
    }
}
