/*
 * Turns a show-seat query into one broadcast on run. It sends either the seat query bean under
 * "doQueryShowSeats_bySelf", or, when built with isCancel true, the
 * "doQueryShowSeats_bySelf_cancel" action with a null key and value.
 */
package com.calvotor.app.business.request.buyticket;

import android.content.Context;

import com.calvotor.app.data.bean.buyticket.DoQueryShowSeats_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class GetSeatInfoThread extends Thread {

	public final static String CLASSNAME = GetSeatInfoThread.class.getName();
	private Context _context = null;
	private boolean _isCancel = false;
	private DoQueryShowSeats_bySelfBean _doQueryShowSeats_bySelfBean = null;

	public GetSeatInfoThread(Context context, boolean isCancel,
			DoQueryShowSeats_bySelfBean doQueryShowSeats_bySelfBean) {
		LogUtil.log(CLASSNAME + "---GetSeatInfoThread()");

		this._context = context;
		this._isCancel = isCancel;
		this._doQueryShowSeats_bySelfBean = doQueryShowSeats_bySelfBean;
	}

	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		if (!this._isCancel) {
			SendBroadcastUtil.sendBroadcast(this._context,
					"doQueryShowSeats_bySelf", "doQueryShowSeats_bySelfBean",
					this._doQueryShowSeats_bySelfBean);
		} else {
			// Cancelling reuses the query's action name with "_cancel" added and carries no bean,
			// the same as the other request threads that have a cancel flag.
			SendBroadcastUtil.sendBroadcast(this._context,
					"doQueryShowSeats_bySelf_cancel", null, null);
		}
	}
}
