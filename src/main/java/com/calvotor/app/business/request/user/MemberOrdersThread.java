/*
 * Turns a member-orders query into a broadcast. run() sends the DoQueryOrders_bySelfBean under
 * doQueryOrders_bySelf, or sends a bare doQueryOrders_bySelf_cancel action when the constructor
 * was given isCancel true.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoQueryOrders_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 查询用户所有订单的线程类
 * 
 *
 */
public class MemberOrdersThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = MemberOrdersThread.class.getName();
	
	private Context						_context							= null;				//上下文
	private boolean						_isCancel							= false;			//是否终止线程
	private DoQueryOrders_bySelfBean 		_doQueryOrders_bySelfBean 		= null;				//查询用户所有订单类
	
	/**
	 * @param context					上下文
	 * @param isCancel					是否终止线程
	 * @param doQueryOrders_bySelfBean	查询用户所有订单类
	 */
	public MemberOrdersThread(Context context,boolean isCancel,DoQueryOrders_bySelfBean doQueryOrders_bySelfBean){
		LogUtil.log(CLASSNAME + "---MemberOrdersThread()");
		_context = context;
		_isCancel = isCancel;
		_doQueryOrders_bySelfBean = doQueryOrders_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "doQueryOrders_bySelf", "doQueryOrders_bySelfBean", _doQueryOrders_bySelfBean);
		}else{
			// Cancel broadcasts pass null for both key and value, so receivers get the action
			// alone.
			SendBroadcastUtil.sendBroadcast(_context, "doQueryOrders_bySelf_cancel", null, null);
		}
	}
	
}
