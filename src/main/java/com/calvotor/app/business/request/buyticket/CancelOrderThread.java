/*
 * Posts one "doCancelOrder_bySelf" broadcast when the thread runs, carrying the cancel-order bean
 * under key "doCancelOrder_bySelfBean", so the send happens after start() rather than in the
 * caller.
 */
package com.calvotor.app.business.request.buyticket;

import android.content.Context;

import com.calvotor.app.data.bean.buyticket.DoCancelOrder_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class CancelOrderThread extends Thread {

	public final static String CLASSNAME = CancelOrderThread.class.getName();
	private Context _context = null;
	private DoCancelOrder_bySelfBean _doCancelOrder_bySelfBean = null;

	public CancelOrderThread(Context context,
			DoCancelOrder_bySelfBean doCancelOrder_bySelfBean) {
		LogUtil.log(CLASSNAME + "---CinemaDayShowsThread()");
		this._context = context;
		this._doCancelOrder_bySelfBean = doCancelOrder_bySelfBean;
	}

	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// There is no cancel flag, so every run sends this same broadcast with the bean stored by
		// the constructor.
		SendBroadcastUtil.sendBroadcast(this._context, "doCancelOrder_bySelf",
				"doCancelOrder_bySelfBean", this._doCancelOrder_bySelfBean);
	}

}
