/*
 * Wraps a cinema day-shows query as a thread that posts one broadcast on run. It sends either the
 * query bean under "doQueryCinemaDayShows_bySelf", or the "_cancel" action with no extra when
 * isCancel was set. It also has helpers to read the thread name and to set it to the class name.
 */
package com.calvotor.app.business.request.buyticket;

import android.content.Context;

import com.calvotor.app.data.bean.buyticket.DoQueryCinemaDayShows_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class CinemaDayShowsThread extends Thread {

	public final static String CLASSNAME = CinemaDayShowsThread.class
			.getName();

	private Context _context = null;
	private DoQueryCinemaDayShows_bySelfBean _doQueryCinemaDayShows_bySelfBean = null;
	private boolean _isCancel = false;

	public CinemaDayShowsThread(Context context, boolean isCancel,
			DoQueryCinemaDayShows_bySelfBean doQueryCinemaDayShows_bySelfBean) {
		LogUtil.log(CLASSNAME + "---CinemaDayShowsThread()");
		this._context = context;
		this._isCancel = isCancel;
		this._doQueryCinemaDayShows_bySelfBean = doQueryCinemaDayShows_bySelfBean;
	}

	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(this._context,
					"doQueryCinemaDayShows_bySelf",
					"doQueryCinemaDayShows_bySelfBean",
					this._doQueryCinemaDayShows_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(this._context,
					"doQueryCinemaDayShows_bySelf_cancel", null, null);
		}
	}

	public String getThreadName() {
		return super.getName();
	}

	/**
	 * Takes no argument, because the name is always the fully qualified class name, so every
	 * instance named this way reports the same value from getThreadName().
	 */
	public void setThreadName() {
		super.setName(CLASSNAME);
	}

}
