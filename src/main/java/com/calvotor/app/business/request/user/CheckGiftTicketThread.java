/*
 * On a background thread, sends either a coupon-add request bean or a cancel signal. A constructor
 * flag decides which single broadcast run() sends.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.AddCoupons_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: CheckGiftTicketThread
 * 
 * @Description: (检查每日惊喜券单线程)
 */
public class CheckGiftTicketThread extends Thread {

	public static final String CLASSNAME = CheckGiftTicketThread.class.getName();

	private Context _context = null;

	/**
	 * When true, run() sends "addCoupons_bySelf_cancel" with null key and value, and the stored
	 * bean is left unused.
	 */
	private boolean _isCancel = false;

	private AddCoupons_bySelfBean _addCoupons_bySelfBean = null;

	/**
	 * @Description (检查每日惊喜券单线程构造函数)
	 **/
	public CheckGiftTicketThread(Context context, boolean isCancel, AddCoupons_bySelfBean addCoupons_bySelfBean) {
		LogUtil.log(CLASSNAME + "---CheckGiftTicketThread()");
		_context = context;
		_isCancel = isCancel;
		_addCoupons_bySelfBean = addCoupons_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// The bean is sent as given under "addCoupons_bySelf", with no check for null.
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "addCoupons_bySelf", "addCoupons_bySelfBean", _addCoupons_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "addCoupons_bySelf_cancel", null, null);
		}
	}

}
