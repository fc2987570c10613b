/*
 * Creates a groupon order for a single product at a cinema and returns the server's order details.
 * getRequestParams adds cinema id, city id and mobile, plus a products field that jsonToString
 * encodes as a one-element JSON array. The response constructor walks down to data.grouponorder
 * and hands that object to GrouponOrderDetailUtil. Any JSONException is printed, and parseResponse
 * then returns null.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.GrouponOrderDetail;
import com.mirero.app.cinema.model.util.GrouponOrderDetailUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeAPICreateGrouponOrder extends CalvotorServerAPI {
	public static final String RELATIVE_URL = "/trade/creategrouponorder";
	private final String mCinemaId;
	private final String mCityId;
	private final String mMobile;
	private final String mProductId;
	private final int mPrice;
	private final int mQuantity;
	
	public TradeAPICreateGrouponOrder(String cinemaId, String cityId,
			String mobile, String productId, int price, int quantity) {
		super(RELATIVE_URL);
		mCinemaId = cinemaId;
		mCityId = cityId;
		mMobile = mobile;
		mProductId = productId;
		mPrice = price;
		mQuantity = quantity;
	}
	@Override
	protected RequestParams getRequestParams(){
		RequestParams ret = super.getRequestParams();
		ret.put("cinemaid", mCinemaId);
		ret.put("cityid", mCityId);
		ret.put("mobile", mMobile);
		// Product, price and quantity travel as a JSON text value, not as separate form keys.
		ret.put("products", jsonToString(mProductId, mPrice, mQuantity));
		return ret;
	}
	
	@Override
	public int isCookiedRequired(){
		return 2;
	}
	
	/**
	 * Builds a one-element array with price and quantity as strings. For example, "p1", 2500 and 2
	 * give [{"productid":"p1","price":"2500","quantity":"2"}].
	 */
	private String jsonToString(String productId, int price, int quantity){
		JSONArray jsonArr = new JSONArray();
		try{
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("productid", productId);
			jsonObj.put("price", Integer.toString(price));
			jsonObj.put("quantity", Integer.toString(quantity));
			jsonArr.put(jsonObj);
		}catch(JSONException e){
			// If a put fails, the array stays empty and the text "[]" is returned.
			e.printStackTrace();
		}
		return jsonArr.toString();
	}
	
	@Override
    public TradeAPICreateGrouponDetailResponse parseResponse(JSONObject obj){
		TradeAPICreateGrouponDetailResponse ret = null;
		try {
			ret = new TradeAPICreateGrouponDetailResponse(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
    
    public class TradeAPICreateGrouponDetailResponse extends BasicResponse{
        public final GrouponOrderDetail mDetail;
		public TradeAPICreateGrouponDetailResponse(
				JSONObject obj) throws JSONException {
			super(obj);
			// Both data and data.grouponorder are required; if either is missing, parseResponse
			// returns null.
			JSONObject dataObj = obj.getJSONObject("data");
			JSONObject grouponOrderObj = dataObj.getJSONObject("grouponorder");
			mDetail = GrouponOrderDetailUtil.getGrouponOrderDetail(grouponOrderObj);
		}
    }
}
