/*
 * Broadcasts the LoginBean given to the constructor under action register22_bySelf when run()
 * executes; there is no cancel path.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 注册欢乐金卡用户的线程类
 * 
 *
 */
public class RegisterTread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = RegisterTread.class.getName();
	
	private Context  _context 	              = null;				//上下文
	private LoginBean _loginBean = null;				//注册用户类
	
	/**
	 * @param context  				上下文
	 * @param loginBean  			注册用户类
	 */
	public RegisterTread(Context context,LoginBean loginBean){
		LogUtil.log(CLASSNAME + "---RegisterTread()");
		_context = context;
		_loginBean = loginBean;
		
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		// Registration reuses the LoginBean type and sends it under extra key loginBean.
		SendBroadcastUtil.sendBroadcast(_context, "register22_bySelf", "loginBean", _loginBean);
	}
}
