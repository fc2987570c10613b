/*
 * Sends the given login bean to SendBroadcastUtil under the action "resetMobileNo21_bySelf" on a
 * background thread; the thread builds nothing and checks nothing.
 */
package com.calvotor.app.business.request.more;

import android.content.Context;

import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: ModifyMobileNumThread
 * 
 * @Description: (修改用户手机号码)
 */
public class ModifyMobileNumThread extends Thread {

	public static final String CLASSNAME = ModifyMobileNumThread.class.getName();

	private Context _context = null;

	/**
	 * Forwarded exactly as given; run() neither inspects nor rebuilds it, so the bean's state when
	 * run() executes is what gets sent.
	 */
	private LoginBean _loginBean = null;

	/**
	 * @Description (修改用户手机号码构造函数)
	 **/
	public ModifyMobileNumThread(Context context, LoginBean loginBean) {
		LogUtil.log(CLASSNAME + "---LoginThread()");
		_context = context;
		_loginBean = loginBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---run()");
		SendBroadcastUtil.sendBroadcast(_context, "resetMobileNo21_bySelf", "loginBean", _loginBean);
	}

}
