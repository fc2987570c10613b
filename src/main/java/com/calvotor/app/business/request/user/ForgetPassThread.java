/*
 * On a background thread, sends either a password-reset bean or a cancel signal. The choice is
 * fixed by a flag given to the constructor, and each run() sends exactly one broadcast.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.ResetPass_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: ForgetPassThread
 * 
 * @Description: (忘记密码)
 */
public class ForgetPassThread extends Thread {
	public static final String CLASSNAME = ForgetPassThread.class.getName();

	private Context _context = null;

	/**
	 * When true, only "resetPass_bySelf_cancel" is sent, with null key and value, and the reset
	 * bean is left unused.
	 */
	private boolean _isCancel = false;

	private ResetPass_bySelfBean _resetPass_bySelfBean = null;

	/**
	 * @Description (忘记密码构造函数)
	 **/
	public ForgetPassThread(Context context, boolean isCancel, ResetPass_bySelfBean resetPass_bySelfBean) {
		LogUtil.log(CLASSNAME + "---ForgetPassThread()");
		_context = context;
		_isCancel = isCancel;
		_resetPass_bySelfBean = resetPass_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		// The reset bean goes out unchanged under "resetPass_bySelf".
		if (!_isCancel) {
			SendBroadcastUtil.sendBroadcast(_context, "resetPass_bySelf", "resetPass_bySelfBean", _resetPass_bySelfBean);
		} else {
			SendBroadcastUtil.sendBroadcast(_context, "resetPass_bySelf_cancel", null, null);
		}
	}
}
