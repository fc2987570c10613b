/*
 * Forwards a PayOrCancelAttention_bySelfBean to SendBroadcastUtil under
 * "payOrCancelAttention_bySelf" from a separate thread, or sends only the "_cancel" variant of
 * that action when isCancel is true. The flag is fixed at construction, so one instance cannot
 * switch between sending and cancelling.
 */
package com.calvotor.app.business.request.film;

import android.content.Context;

import com.calvotor.app.data.bean.film.PayOrCancelAttention_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

public class FilmsRemindThread extends Thread {

	public static final String CLASSNAME = FilmsRemindThread.class.getName();
	
	private Context _context = null;
	/**
	 * Decides in run() between the bean message and the bare cancel message.
	 */
	private boolean _isCancel = false;
	private PayOrCancelAttention_bySelfBean _payOrCancelAttention_bySelfBean = null;
		
	public FilmsRemindThread(Context context, boolean isCancel, PayOrCancelAttention_bySelfBean payOrCancelAttention_bySelfBean) {
		LogUtil.log(CLASSNAME + "---FilmsThread()");
		
		_context = context;
		_isCancel = isCancel;
		_payOrCancelAttention_bySelfBean = payOrCancelAttention_bySelfBean;
	}	

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "payOrCancelAttention_bySelf", "payOrCancelAttention_bySelfBean", _payOrCancelAttention_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "payOrCancelAttention_bySelf_cancel", null, null);
		}
	}
}
