/*
 * Deletes an order on the server by sending its id on top of the base request parameters.
 */
package com.mirero.app.cinema.net;

import com.mirero.sdk.net.http.RequestParams;

public class TradeAPIDeleteOrder extends CalvotorServerAPI {
	public static final String RELATIVE_URL = "/trade/deleteorder";
	private String mOrderId;

	public TradeAPIDeleteOrder(String orderId) {
		super(RELATIVE_URL);
		mOrderId = orderId;
	}

	protected RequestParams getRequestParams() {
		RequestParams ret = super.getRequestParams();
		ret.put("orderid", mOrderId);
		return ret;
	}

	@Override
	public int isCookiedRequired() {
		return 2;
	}

	@Override
	protected int getHttpRequestType() {
		return 2;
	}

}
