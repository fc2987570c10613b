/*
 * Carries a cinema-info query to a broadcast when run. With isCancel false it sends the query bean
 * under "doQueryCinemaInfo_bySelf"; otherwise it sends the "doQueryCinemaInfo_bySelf_cancel"
 * action with no extra.
 */
package com.calvotor.app.business.request.buyticket;

import android.content.Context;

import com.calvotor.app.data.bean.buyticket.DoQueryCinemaInfo_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class GetCinemaInfoThread extends Thread {

	public final static String CLASSNAME = GetCinemaInfoThread.class.getName();
	private Context _context = null;
	private boolean _isCancel = false;
	private DoQueryCinemaInfo_bySelfBean _doQueryCinemaInfo_bySelfBean = null;

	public GetCinemaInfoThread(Context context, boolean isCancel,
			DoQueryCinemaInfo_bySelfBean doQueryCinemaInfo_bySelfBean) {
		LogUtil.log(CLASSNAME + "---GetCinemaInfoThread()");

		this._context = context;
		// The flag is fixed at construction, so a thread built for a query cannot be switched to a
		// cancel later, and a cancel needs a separate thread built with isCancel true.
		this._isCancel = isCancel;
		this._doQueryCinemaInfo_bySelfBean = doQueryCinemaInfo_bySelfBean;
	}

	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		
		if (!this._isCancel) {
			SendBroadcastUtil.sendBroadcast(this._context,
					"doQueryCinemaInfo_bySelf", "doQueryCinemaInfo_bySelfBean",
					this._doQueryCinemaInfo_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(this._context,
					"doQueryCinemaInfo_bySelf_cancel", null, null);
		}
	}
}
