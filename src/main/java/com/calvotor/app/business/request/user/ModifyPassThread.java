/*
 * Sends a password-change bean as a broadcast under action modifyPass_bySelf when run() executes.
 * The constructor only stores the context and bean, and there is no cancel path.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.ModifyPass_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 修改用户密码的线程类
 * 
 *
 */
public class ModifyPassThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = ModifyPassThread.class.getName();
	
	private Context						_context							= null;				//上下文
	private ModifyPass_bySelfBean 		_modifyPass_bySelfBean 		= null;				//修改用户密码类
	
	/**
	 * @param context					上下文
	 * @param modifyPass_bySelfBean		修改用户密码类
	 */
	public ModifyPassThread(Context context,ModifyPass_bySelfBean modifyPass_bySelfBean){
		LogUtil.log(CLASSNAME + "---ModifyPassThread()");
		_context = context;
		_modifyPass_bySelfBean = modifyPass_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		// The bean stored by the constructor is passed unchanged under extra key
		// modifyPass_bySelfBean.
		SendBroadcastUtil.sendBroadcast(_context, "modifyPass_bySelf", "modifyPass_bySelfBean", _modifyPass_bySelfBean);
	}
	
}
