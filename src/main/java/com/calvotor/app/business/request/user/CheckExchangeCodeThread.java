/*
 * On a background thread, sends either an exchange-ticket request bean or a cancel signal. A flag
 * set in the constructor picks which, and each run() sends exactly one broadcast.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.UseExTicket_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: CheckExchangeCodeThread
 * 
 * @Description: (检查兑换码单线程)
 */
public class CheckExchangeCodeThread extends Thread {

	public static final String CLASSNAME = CheckExchangeCodeThread.class.getName();

	private Context _context = null;

	/**
	 * When true, the bean is ignored and only "useExTicket_bySelf_cancel" is sent, with null key
	 * and value.
	 */
	private boolean _isCancel = false;

	private UseExTicket_bySelfBean _useExTicket_bySelfBean = null;

	/**
	 * @Description (检查兑换码单线程构造函数)
	 **/
	public CheckExchangeCodeThread(Context context, boolean isCancel, UseExTicket_bySelfBean useExTicket_bySelfBean) {
		LogUtil.log(CLASSNAME + "---CheckExchangeCodeThread()");
		_context = context;
		_isCancel = isCancel;
		_useExTicket_bySelfBean = useExTicket_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// The request action and the cancel action share the "useExTicket_bySelf" stem and differ
		// only by the "_cancel" suffix.
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "useExTicket_bySelf", "useExTicket_bySelfBean",
					_useExTicket_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "useExTicket_bySelf_cancel", null, null);
		}
	}
}
