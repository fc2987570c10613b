/*
 * Broadcasts an Alipay order-payment bean, or its cancel signal, through SendBroadcastUtil when
 * run() executes. This class uses the SafeMode action names. OrderPayByWapAlipayThread sends the
 * same bean type under doConfirmOrderByAlipayAll_bySelf, so the two classes differ only in the
 * action strings.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoConfirmOrderByAlipayAll_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 用支付宝支付订单的线程类
 * 
 *
 */
public class OrderPayByAlipayThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = OrderPayByAlipayThread.class.getName();
	
	private Context							_context							= null;				//上下文
	private boolean							_isCancel							= false;			//是否终止线程
	private DoConfirmOrderByAlipayAll_bySelfBean 	_doConfirmOrderByAlipayAll_bySelfBean 	= null;				//用支付宝支付订单类
	
	/**
	 * @param context  								上下文
	 * @param isCancel  							是否终止线程
	 * @param doConfirmOrderByAlipayAll_bySelfBean		用支付宝支付订单
	 */
	public OrderPayByAlipayThread(Context context,boolean isCancel,DoConfirmOrderByAlipayAll_bySelfBean doConfirmOrderByAlipayAll_bySelfBean){
		LogUtil.log(CLASSNAME + "---OrderPayByAlipayThread()");
		_context = context;
		_isCancel = isCancel;
		_doConfirmOrderByAlipayAll_bySelfBean = doConfirmOrderByAlipayAll_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		if(!_isCancel){
			// The extra key doConfirmOrderByAlipayAll_bySelfBean has no SafeMode in it, although
			// the action does.
			SendBroadcastUtil.sendBroadcast(_context, "doConfirmOrderByAlipaySafeModeAll_bySelf", "doConfirmOrderByAlipayAll_bySelfBean", _doConfirmOrderByAlipayAll_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "doConfirmOrderByAlipaySafeModeAll_bySelf_cancel", null, null);
		}
		
	}
}
