/*
 * Locks a batch of vouchers against an order for the given seats, and reports the updated price
 * along with per-seat and per-voucher lock states. getRequestParams sends seats as a JSON array of
 * colname/rowname objects and voucher ids as a JSON array of strings, both as text. The response
 * constructor maps the seats and voucher arrays, in server order, to status objects through
 * SeatLockStatusUtil and LockStatusUtil.
 */
package com.mirero.app.cinema.net;

import com.mirero.app.cinema.model.util.LockStatusUtil;
import com.mirero.app.cinema.model.util.OrderSeatBoxingUtils;
import com.mirero.app.cinema.model.util.SeatLockStatusUtil;
import com.mirero.sdk.net.http.BasicResponse;
import com.mirero.sdk.net.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TradeAPILockVoucher extends CalvotorServerAPI {
	private static final String RELATIVE_URL = "/trade/batchlockvoucher";
	private final String mOrderId;
	/**
	 * Both lists are stored as passed, not copied, and must be non-null by the time
	 * getRequestParams runs.
	 */
	private List<String> mVoucherIdList;
	private List<OrderSeatBoxingUtils.OrderSeat> mSeatList;

	public TradeAPILockVoucher(String orderId, List<String> voucherIdList,
			List<OrderSeatBoxingUtils.OrderSeat> seatlist) {
		super(RELATIVE_URL);
		mOrderId = orderId;
		mVoucherIdList = voucherIdList;
		mSeatList = seatlist;
	}

	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
		// Each seat becomes one object in list order; for example, a seat in column 5, row 3 gives
		// {"colname":"5","rowname":"3"}.
		JSONArray seatListString = new JSONArray();
		try {
			Iterator<OrderSeatBoxingUtils.OrderSeat> it = mSeatList.iterator();
			while (it.hasNext()) {
				OrderSeatBoxingUtils.OrderSeat seat = it.next();
				JSONObject object = new JSONObject();
				object.put("colname", seat.colname);
				object.put("rowname", seat.rowname);
				seatListString.put(object);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Voucher ids go in unchanged and in list order; for example, v1 and v2 give the text
		// ["v1","v2"].
		JSONArray vIdListString = new JSONArray();
		try {
			Iterator<String> it = mVoucherIdList.iterator();
			while (it.hasNext()) {
				String vId = it.next();
				vIdListString.put(vId);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		ret.put("orderid", mOrderId);
		ret.put("voucherid", vIdListString.toString());
		ret.put("seat", seatListString.toString());
		return ret;
	}

	@Override
	public int isCookiedRequired() {
		return 2;
	}

	public TradeAPILockVoucherResponse parseResponse(JSONObject obj) {
		TradeAPILockVoucherResponse ret = null;
		try {
			ret = new TradeAPILockVoucherResponse(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public class TradeAPILockVoucherResponse extends BasicResponse {
		public final int mLatestPrice;
		public final List<LockStatusUtil.LockStatus> mVoucherStatusList;
		public final List<SeatLockStatusUtil.SeatLockStatus> mSeatStatusList;
		public final int isLack;

		public TradeAPILockVoucherResponse(JSONObject obj) throws JSONException {
			super(obj);
			// latestprice and islack are optional and default to 0 when absent.
			mLatestPrice = obj.optInt("latestprice");
			// The seats and voucher arrays are required; a missing one, or a non-object element,
			// throws and makes parseResponse return null.
			JSONArray seatJsonArray = obj.getJSONArray("seats");
			mSeatStatusList = new ArrayList<SeatLockStatusUtil.SeatLockStatus>();
			for (int i = 0; i < seatJsonArray.length(); i++) {
				JSONObject seatJsonObj = seatJsonArray.getJSONObject(i);
				SeatLockStatusUtil.SeatLockStatus ss = SeatLockStatusUtil
						.getSeatLockStatus(seatJsonObj);
				mSeatStatusList.add(ss);
			}
			JSONArray voucherJsonArray = obj.getJSONArray("voucher");
			mVoucherStatusList = new ArrayList<LockStatusUtil.LockStatus>();
			for (int i = 0; i < voucherJsonArray.length(); i++) {
				JSONObject voucherJsonObj = voucherJsonArray.getJSONObject(i);
				LockStatusUtil.LockStatus voucherObj = LockStatusUtil
						.getLockStatus(voucherJsonObj);
				mVoucherStatusList.add(voucherObj);
			}
			// Read last, after both arrays have parsed successfully.
			isLack = obj.optInt("islack");
		}
	}
}
