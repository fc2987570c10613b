/*
 * On a background thread, sends either a card-recharge parameter request bean or a cancel signal.
 * A flag set in the constructor decides which one broadcast run() sends, and nothing in the bean
 * is changed.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoCardRechargeByAlipay_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: GetAlipayParameterThread
 * 
 * @Description: (获取支付宝参数线程)
 */
public class GetAlipayParameterThread extends Thread {

	public static final String CLASSNAME = GetAlipayParameterThread.class.getName();

	private Context _context = null;

	/**
	 * When true, run() sends "doCardRechargeByAlipay22_bySelf_cancel" with null key and value, and
	 * the recharge bean is not used.
	 */
	private boolean _isCancel = false;

	private DoCardRechargeByAlipay_bySelfBean _doCardRechargeByAlipay_bySelfBean = null;

	/**
	 * @Description (获取支付宝参数线程构造函数)
	 **/
	public GetAlipayParameterThread(Context context, boolean isCancel, DoCardRechargeByAlipay_bySelfBean doCardRechargeByAlipay_bySelfBean) {
		LogUtil.log(CLASSNAME + "---GetAlipayParameterThread()");
		_context = context;
		_isCancel = isCancel;
		_doCardRechargeByAlipay_bySelfBean = doCardRechargeByAlipay_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// The request action carries a "22" infix, and the cancel action is that same full name
		// with "_cancel" appended, so both must stay in step if either is renamed.
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "doCardRechargeByAlipay22_bySelf",
					"doCardRechargeByAlipay_bySelfBean", _doCardRechargeByAlipay_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "doCardRechargeByAlipay22_bySelf_cancel", null, null);
		}
	}

}
