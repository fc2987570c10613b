/*
 * Posts a goods-by-cinema query bean under key "doQueryCinemaGoodsByCinemaId_bySelfBean" with
 * action "doQueryCinemaGoodsByCinemaId_bySelf" each time the thread runs, and has no cancel flag.
 */
package com.calvotor.app.business.request.buyticket;

import android.content.Context;

import com.calvotor.app.data.bean.buyticket.DoQueryCinemaGoodsByCinemaId_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class GetGoodsInfoThread extends Thread {

	public final static String CLASSNAME = GetGoodsInfoThread.class.getName();
	private Context _context = null;
	private DoQueryCinemaGoodsByCinemaId_bySelfBean _doQueryCinemaGoodsByCinemaId_bySelfBean = null;

	public GetGoodsInfoThread(
			Context context,
			DoQueryCinemaGoodsByCinemaId_bySelfBean doQueryCinemaGoodsByCinemaId_bySelfBean) {
		LogUtil.log(CLASSNAME + "---GetGoodsInfoThread()");

		this._context = context;
		this._doQueryCinemaGoodsByCinemaId_bySelfBean = doQueryCinemaGoodsByCinemaId_bySelfBean;
	}

	/**
	 * The broadcast is sent from run(), so it goes out only when the thread is started or run() is
	 * called directly, never in the constructor, which just stores the context and the bean.
	 */
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		SendBroadcastUtil.sendBroadcast(this._context,
				"doQueryCinemaGoodsByCinemaId_bySelf",
				"doQueryCinemaGoodsByCinemaId_bySelfBean",
				this._doQueryCinemaGoodsByCinemaId_bySelfBean);
	}
}
