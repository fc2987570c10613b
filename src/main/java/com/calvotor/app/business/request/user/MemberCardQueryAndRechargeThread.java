/*
 * Broadcasts the card-info bean through SendBroadcastUtil under either a query action or a
 * recharge action. run() picks the action from the type string given to the constructor, and both
 * actions carry the same bean under the same extra key.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoQueryCardBasicInfo_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 查询用户账户余额或充值的线程类
 * 
 *
 */
public class MemberCardQueryAndRechargeThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = MemberCardQueryAndRechargeThread.class.getName();
	
	private Context							_context								= null;				//上下文
	private String								_type									= null;				//类型
	private DoQueryCardBasicInfo_bySelfBean	_doQueryCardBasicInfo_bySelfBean		= null;				//查询用户账户余额类
	
	/**
	 * @param context  								上下文
	 * @param type									类型
	 * @param doQueryCardBasicInfo_bySelfBean  		查询用户账户余额类
	 */
	public MemberCardQueryAndRechargeThread(Context context,String type,DoQueryCardBasicInfo_bySelfBean doQueryCardBasicInfo_bySelfBean){
		LogUtil.log(CLASSNAME + "---MemberCardQueryAndRechargeThread()");
		_context = context;
		_type = type;
		_doQueryCardBasicInfo_bySelfBean = doQueryCardBasicInfo_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		String action = null;
		//类型 "0"：查询，其他：充值
		if(_type.equals("0")){
			action = "doQueryCardBasicInfo_bySelf";
		}else{
			action = "doCreateCardRecharge22_bySelf";
		}
		SendBroadcastUtil.sendBroadcast(_context, action,"doQueryCardBasicInfo_bySelfBean", _doQueryCardBasicInfo_bySelfBean);
		
	}
}
