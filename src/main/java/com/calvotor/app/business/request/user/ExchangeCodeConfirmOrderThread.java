/*
 * On a background thread, sends either an order-confirmation bean for an exchange ticket or a
 * cancel signal. A constructor flag decides which one broadcast run() sends, and the bean is
 * untouched on the cancel path.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoConfirmOrderByExTicket_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: ExchangeCodeConfirmOrderThread
 * 
 * @Description: (兑换码生成交易)
 */
public class ExchangeCodeConfirmOrderThread extends Thread {

	public static final String CLASSNAME = ExchangeCodeConfirmOrderThread.class.getName();

	private Context _context = null;

	/**
	 * When true, run() sends "doConfirmOrderByExTicket_bySelf_cancel" with null key and value, and
	 * the stored bean is never read.
	 */
	private boolean _isCancel = false;

	private DoConfirmOrderByExTicket_bySelfBean _doConfirmOrderByExTicket_bySelfBean = null;

	/**
	 * @Description (兑换码生成交易构造函数)
	 **/
	public ExchangeCodeConfirmOrderThread(Context context, boolean isCancel,
			DoConfirmOrderByExTicket_bySelfBean doConfirmOrderByExTicket_bySelfBean) {
		LogUtil.log(CLASSNAME + "---ExchangeCodeConfirmOrderThread()");
		_context = context;
		_isCancel = isCancel;
		_doConfirmOrderByExTicket_bySelfBean = doConfirmOrderByExTicket_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// The bean is sent as given; run() adds no fields and makes no null check.
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "doConfirmOrderByExTicket_bySelf", "doConfirmOrderByExTicket_bySelfBean",
					_doConfirmOrderByExTicket_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "doConfirmOrderByExTicket_bySelf_cancel", null, null);
		}
	}
}
