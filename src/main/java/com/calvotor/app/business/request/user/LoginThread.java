/*
 * Broadcasts a login request bean, or a login cancel signal, through SendBroadcastUtil when run()
 * executes. The choice between them comes from the flag passed to the constructor.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.Login_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 登录欢乐金卡用户的线程类
 * 
 *
 */
public class LoginThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = LoginThread.class.getName();
	
	private Context  _context 	              = null;				//上下文
	private boolean _isCancel				 = false;			//是否终止登录线程
	private Login_bySelfBean _login_bySelfBean = null;				//登录用户类
	
	/**
	 * @param context  				上下文
	 * @param isCancel  			是否终止登录线程
	 * @param login_bySelfBean  	登录用户类
	 */
	public LoginThread(Context context,boolean isCancel,Login_bySelfBean login_bySelfBean){
		LogUtil.log(CLASSNAME + "---LoginThread()");
		_context = context;
		_isCancel = isCancel;
		_login_bySelfBean = login_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		// With _isCancel false, the bean goes out under action login_bySelf and key
		// login_bySelfBean. With true, login_bySelf_cancel is sent with a null key and value.
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "login_bySelf", "login_bySelfBean", _login_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "login_bySelf_cancel", null, null);
		}
	}
}
