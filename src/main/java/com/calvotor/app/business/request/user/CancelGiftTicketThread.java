/*
 * Either forwards an unlock request bean or signals cancellation, depending on a flag fixed at
 * construction. Each run() sends exactly one broadcast from a background thread.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoUnLockCouponsBySnid_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: CancelGiftTicketThread
 * 
 * @Description: (解锁每日惊喜卷线程)
 */
public class CancelGiftTicketThread extends Thread {

	public static final String CLASSNAME = CancelGiftTicketThread.class.getName();

	private Context _context = null;

	/**
	 * When true, run() sends "doUnLockCouponsBySnid_bySelf_cancel" with no key or payload, and the
	 * stored bean is never used.
	 */
	private boolean _isCancel = false;

	private DoUnLockCouponsBySnid_bySelfBean _doUnLockCouponsBySnid_bySelfBean = null;

	/**
	 * @Description (解锁每日惊喜卷线程构造函数)
	 **/
	public CancelGiftTicketThread(Context context, boolean isCancel,
			DoUnLockCouponsBySnid_bySelfBean doUnLockCouponsBySnid_bySelfBean) {
		LogUtil.log(CLASSNAME + "---CancelGiftTicketThread()");
		_context = context;
		_isCancel = isCancel;
		_doUnLockCouponsBySnid_bySelfBean = doUnLockCouponsBySnid_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// On the normal path the bean goes out under the plain action name. The cancel action is
		// that same name with a "_cancel" suffix.
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "doUnLockCouponsBySnid_bySelf", "doUnLockCouponsBySnid_bySelfBean",
					_doUnLockCouponsBySnid_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "doUnLockCouponsBySnid_bySelf_cancel", null, null);
		}
	}

}
