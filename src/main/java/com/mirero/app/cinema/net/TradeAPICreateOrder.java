/*
 * Creates a ticket order for selected seats of a show, then reads the order details, cinema name
 * and default discount activities from the reply. The ticket count is taken from the seat list at
 * construction. The mobile number comes from setMobile and is read when getRequestParams runs, so
 * it must be set before then. parseResponseBase reads the common fields first and builds the full
 * order only when status is 0.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.dao.OrderDetail;
import com.mirero.app.cinema.model.util.FavorActivityUtil;
import com.mirero.app.cinema.model.util.OrderDetailUtil;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeAPICreateOrder extends CalvotorServerAPI{
	private static final String RELATIVE_URL = "/trade/createorder";
	
	private final String mCinemaId;
    private final String mShowId;
    private final int mTicketNum;
    private final List<OrderSeatBoxingUtils.OrderSeat> mSeatList;
	/**
	 * Not final and not set by the constructor; it stays null until setMobile is called.
	 */
	private String mMobile;
    
	public TradeAPICreateOrder(String cinemaId, String showId, List<OrderSeatBoxingUtils.OrderSeat> list){
		super(RELATIVE_URL);
		mCinemaId = cinemaId;
		mShowId = showId;
		mSeatList = list;
		// The ticket count is the list size at construction; the list itself is stored as passed,
		// not copied.
		mTicketNum = list.size();
	}
	
	@Override
	protected RequestParams getRequestParams(){
		RequestParams ret = super.getRequestParams();
		ret.put("cinemaid", mCinemaId);
		ret.put("showid", mShowId);
		
		ret.put("sectionid", "01");
		try {
			// The literal is encoded with the platform default charset and decoded as UTF-8;
			// Android's default charset is UTF-8, so the text passes through unchanged.
			ret.put("ticketpricetype", new String("网购票".getBytes(), "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		ret.put("ticketnum", Integer.toString(mTicketNum));
		// ordersrc is sent as an empty string, and soldsystem marks the request as coming from the
		// Android client.
		ret.put("ordersrc", "");
		ret.put("soldsystem", "APP_ANDROID");
		
		JSONArray array = new JSONArray();
		try {
			Iterator<OrderSeatBoxingUtils.OrderSeat> it = mSeatList.iterator();
			while (it.hasNext()) {
				OrderSeatBoxingUtils.OrderSeat seat = it.next();
				// Null entries in the seat list are skipped, so they add nothing to the seat
				// array.
				if (seat != null) {
					JSONObject object = new JSONObject();
					object.put("colname", seat.colname);
					object.put("rowname", seat.rowname);
					array.put(object);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Sent as JSON text; for example, two seats give
		// [{"colname":"5","rowname":"3"},{"colname":"6","rowname":"3"}].
		ret.put("seat", array.toString());
		ret.put("mobile", this.mMobile);

		return ret;
	}
	
	@Override
	public int isCookiedRequired(){
		return 2;
	}
	
	/**
	 * OrderBasicResponse first reads the common fields; any status other than 0 returns that basic
	 * response so the caller still sees the status.
	 */
	public BasicResponse parseResponseBase(JSONObject obj){
		BasicResponse ret = null;
		try {
			ret = new OrderBasicResponse(obj);
			if(ret.status == 0){
				// If the full parse fails, parseResponse returns null, so ret becomes null even
				// though the status was 0.
				ret = this.parseResponse(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	@Override
	public TradeAPICreateOrderResponse parseResponse(JSONObject obj){
		TradeAPICreateOrderResponse ret = null;
		try {
			ret = new TradeAPICreateOrderResponse(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	public class TradeAPICreateOrderResponse extends BasicResponse{
		public final OrderDetail mDetail;
		public TradeAPICreateOrderResponse(JSONObject obj) throws JSONException {
			super(obj);
			// order, defaultactivity and favoractivityvariable are required, while cinemainfo is
			// optional; when cinemainfo is present, its name must exist.
			JSONObject orderObj = obj.getJSONObject("order");
			mDetail = OrderDetailUtil.getOrderDetail(orderObj);
			JSONObject cinemaInfoObj = obj.optJSONObject("cinemainfo");
			if (null != cinemaInfoObj) {
				JSONObject cinemaObj = cinemaInfoObj;
				mDetail.setCinemaName(cinemaObj.getString("name"));
			}
			JSONArray favorActivityArray = obj.getJSONArray("defaultactivity");
			mDetail.setFavorActivity(FavorActivityUtil.boxing(favorActivityArray));
			
			mDetail.setFavorActivityIsVariable(obj.getInt("favoractivityvariable"));
		}
	}

	public String getMobile() {
		return mMobile;
	}

	public void setMobile(String mMobile) {
		this.mMobile = mMobile;
	}
}
