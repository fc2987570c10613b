/*
 * Hands a goods purchase off to a broadcast when the thread runs. It sends either the purchase
 * bean under action "doBugGood2_bySelf", or a bare cancel action when it was built with isCancel
 * set.
 */
package com.calvotor.app.business.request.buyticket;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoBugGood2_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class BuyGoodsThread extends Thread {

	public final static String CLASSNAME = BuyGoodsThread.class.getName();
	private Context _context = null;
	private boolean _isCancel = false;
	private DoBugGood2_bySelfBean _doBugGood2_bySelfBean = null;

	public BuyGoodsThread(Context context, boolean isCancel,
			DoBugGood2_bySelfBean doBugGood2_bySelfBean) {
		
		LogUtil.log(CLASSNAME + "---BuyGoodsThread()");
		
		this._context = context;
		this._isCancel = isCancel;
		this._doBugGood2_bySelfBean = doBugGood2_bySelfBean;
	}

	public void run() {
		LogUtil.log(CLASSNAME + "---run()");

		// The cancel branch passes a null key and value, so the "_cancel" broadcast carries only
		// its action name.
		if (!this._isCancel) {
			SendBroadcastUtil.sendBroadcast(this._context, "doBugGood2_bySelf",
					"doBugGood2_bySelfBean", this._doBugGood2_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(this._context,
					"doBugGood2_bySelf_cancel", null, null);
		}
	}
}
