/*
 * Builds a version-check request on a background thread and hands it to SendBroadcastUtil under
 * the action "getVersion_bySelf", rather than contacting a server itself. The constructor only
 * stores its three arguments, and run() reads them once, so they must be set before start().
 */
package com.calvotor.app.business.request.more;

import android.content.Context;

import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.calvotor.app.data.bean.more.Version_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 
 * @Title: CheckVersionThread
 * 
 * @Description: (获取后台最新版本信息)
 */
public class CheckVersionThread extends Thread {

	public static final String CLASSNAME = CheckVersionThread.class.getName();

	private Context _context;

	private String _deviceInfo;

	private LoginBean _loginBean;

	/**
	 * @Description (后台最新版本信息构造函数)
	 **/
	public CheckVersionThread(Context context, String deviceInfo, LoginBean loginBean) {
		LogUtil.log(CLASSNAME + "---CheckVersionThread()");
		_context = context;
		_deviceInfo = deviceInfo;
		_loginBean = loginBean;
	}

	/**
	 * 功能描述：请求后台最新版本信息
	 */
	@Override
	public void run() {
		LogUtil.log(CLASSNAME + "---CheckVersionThread---run()");
		Version_bySelfBean version_bySelfBean = new Version_bySelfBean();
		// Version number and code are fixed literals, so every request carries the same pair
		// whatever arguments were passed.
		version_bySelfBean.setV_num("26");
		version_bySelfBean.setP_code("e9cc2446ca0a229881156cb63942790b");
		version_bySelfBean.setDeviceInfo(_deviceInfo);
		// _deviceInfo must not be null because equals is called on it; the login bean is attached
		// only when it is exactly "1", so for "0" or any other value a passed bean is dropped.
		if (_deviceInfo.equals("1")) {
			version_bySelfBean.setLoginBean(_loginBean);
		}
		SendBroadcastUtil.sendBroadcast(_context, "getVersion_bySelf", "version_bySelfBean", version_bySelfBean);
	}
}
