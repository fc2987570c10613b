/*
 * Broadcasts an Alipay order-payment bean under doConfirmOrderByAlipayAll_bySelf when run()
 * executes. If the constructor got isCancel true, it sends doConfirmOrderByAlipayAll_bySelf_cancel
 * with no extra instead. It mirrors OrderPayByAlipayThread field for field; only the action names
 * differ, since that class uses the SafeMode variants.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoConfirmOrderByAlipayAll_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 用支付宝支付订单的线程类
 * 
 */
public class OrderPayByWapAlipayThread extends Thread{
	/** 类名称 */
	public static final String CLASSNAME = OrderPayByWapAlipayThread.class.getName();
	
	private Context							_context							= null;				//上下文
	private boolean							_isCancel							= false;			//是否终止线程
	private DoConfirmOrderByAlipayAll_bySelfBean 	_doConfirmOrderByAlipayAll_bySelfBean 	= null;				//用支付宝支付订单类
	
	/**
	 * @param context  								上下文
	 * @param isCancel  							是否终止线程
	 * @param doConfirmOrderByAlipayAll_bySelfBean		用支付宝支付订单
	 */
	public OrderPayByWapAlipayThread(Context context,boolean isCancel,DoConfirmOrderByAlipayAll_bySelfBean doConfirmOrderByAlipayAll_bySelfBean){
		LogUtil.log(CLASSNAME + "---OrderPayByWapAlipayThread()");
		_context = context;
		_isCancel = isCancel;
		_doConfirmOrderByAlipayAll_bySelfBean = doConfirmOrderByAlipayAll_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		if(!_isCancel){
			// Here the action and the extra key share the doConfirmOrderByAlipayAll_bySelf prefix,
			// unlike in the SafeMode class.
			SendBroadcastUtil.sendBroadcast(_context, "doConfirmOrderByAlipayAll_bySelf", "doConfirmOrderByAlipayAll_bySelfBean", _doConfirmOrderByAlipayAll_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "doConfirmOrderByAlipayAll_bySelf_cancel", null, null);
		}
		
	}
}
