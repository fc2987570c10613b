/*
 * Turns a verification-code request into a broadcast. The constructor only stores its inputs.
 * run() then uses the type string to choose both the broadcast action and whether the
 * ResendConfirmCode_bySelfBean carries the mobile number or the LoginBean, and hands the bean to
 * SendBroadcastUtil.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.mivarel.film.mobile.hessian.member.entity.LoginBean;
import com.calvotor.app.data.bean.user.ResendConfirmCode_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 获得验证码的线程类
 * 
 *
 */
public class GetCheckCodeThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = GetCheckCodeThread.class.getName();
	
	private Context		_context					= null;				//上下文
	private String		_type						= null;				//类型
	private String		_mobileNO					= null;				//用户手机号
	private LoginBean	_loginBean					= null;				//登录后的用户信息类
	
	/**
	 * @param context			上下文
	 * @param type				类型
	 * @param mobileNO			用户手机号
	 * @param loginBean			登录后的用户信息类
	 */
	public GetCheckCodeThread(Context context,String type,String mobileNO,LoginBean loginBean){
		// The ternary avoids calling toString() on a null loginBean, which is allowed because
		// types "0" and "1" never read it.
		LogUtil.log(CLASSNAME + "---GetCheckCodeThread()---type:" + type + ",mobileNO:" + mobileNO + ",loginBean" + (loginBean != null ? loginBean.toString() : "null"));
		_context = context;
		_type = type;
		_mobileNO = mobileNO;
		_loginBean = loginBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		//声明广播需传递的对象
		ResendConfirmCode_bySelfBean resendConfirmCode_bySelfBean = new ResendConfirmCode_bySelfBean();
		String action = null;
		//类型 "0"：重发注册验证码，"1"：找回密码，"2"：重置手机号
		if(_type.equals("0")){
			action = "resendConfirmCode_bySelf";
			resendConfirmCode_bySelfBean.setMobileNO(_mobileNO);
		}else if(_type.equals("1")){
			action = "doFindPass_bySelf";
			resendConfirmCode_bySelfBean.setMobileNO(_mobileNO);
		}else if(_type.equals("2")){
			action = "requireResetMobileNo21_bySelf";
			resendConfirmCode_bySelfBean.setBean(_loginBean);
		}
		SendBroadcastUtil.sendBroadcast(_context, action,"resendConfirmCode_bySelfBean" , resendConfirmCode_bySelfBean );
	}
}
