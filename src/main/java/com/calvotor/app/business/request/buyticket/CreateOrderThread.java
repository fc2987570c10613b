/*
 * Posts the order info under key "orderInfo" with action "doCreateTempOrder2_bySelf" when the
 * thread runs, and has no cancel path.
 */
package com.calvotor.app.business.request.buyticket;

import android.content.Context;

import com.mivarel.film.mobile.hessian.order.entity.OrderInfo;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class CreateOrderThread extends Thread {

	public final static String CLASSNAME = CreateOrderThread.class.getName();
	private Context _context = null;
	private OrderInfo _orderInfo = null;

	public CreateOrderThread(Context context, OrderInfo orderInfo) {
		LogUtil.log(CLASSNAME + "---CinemaDayShowsThread()");
		this._context = context;
		this._orderInfo = orderInfo;
	}

	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// The OrderInfo stored by the constructor is sent with no check here, not even for null.
		SendBroadcastUtil.sendBroadcast(this._context,
				"doCreateTempOrder2_bySelf", "orderInfo", this._orderInfo);
	}

}
