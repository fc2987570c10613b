/*
 * Broadcasts a DoQueryOrderBean22_bySelfBean under doQueryOrderBean22_bySelf when run() executes.
 * When constructed with isCancel true, it instead sends doQueryOrderBean22_bySelf_cancel with a
 * null key and value.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoQueryOrderBean22_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 查询购票订单的线程类
 * 
 *
 */
public class OrdersThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = OrdersThread.class.getName();
	
	private Context						_context							= null;				//上下文
	/**
	 * Set only in the constructor and read once in run(), so each instance sends exactly one of
	 * the two actions.
	 */
	private boolean						_isCancel							= false;			//是否终止线程
	private DoQueryOrderBean22_bySelfBean 		_doQueryOrderBean22_bySelfBean 		= null;				//查询购票订单类
	
	/**
	 * @param context							上下文
	 * @param isCancel							是否终止线程
	 * @param doQueryOrderBean22_bySelfBean		查询购票订单类
	 */
	public OrdersThread(Context context,boolean isCancel,DoQueryOrderBean22_bySelfBean doQueryOrderBean22_bySelfBean){
		LogUtil.log(CLASSNAME + "---OrdersThread()");
		_context = context;
		_isCancel = isCancel;
		_doQueryOrderBean22_bySelfBean = doQueryOrderBean22_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "doQueryOrderBean22_bySelf", "doQueryOrderBean22_bySelfBean", _doQueryOrderBean22_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "doQueryOrderBean22_bySelf_cancel", null, null);
		}
	}
	
}
