/*
 * Broadcasts a DoConfirmOrderByCardAll_bySelfBean under action doQueryCardPayMoney_bySelf.
 * OrderPayByMenberMoneyCardThread uses the same bean type and key for its confirm action, but this
 * class sends a query action instead. A cancel flag from the constructor switches run() to
 * doQueryCardPayMoney_bySelf_cancel with no extra.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoConfirmOrderByCardAll_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 用金钱支付订单在支付方式页面所需数据的线程类
 * 
 *
 */
public class OrderPayByMenberMoneyFavorableThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = OrderPayByMenberMoneyFavorableThread.class.getName();
	
	private Context							_context							= null;				//上下文
	private boolean							_isCancel							= false;			//是否终止线程
	private DoConfirmOrderByCardAll_bySelfBean	_doConfirmOrderByCardAll_bySelfBean 	= null;				//用金钱支付订单类
	
	/**
	 * @param context  								上下文
	 * @param isCancel  							是否终止线程
	 * @param doConfirmOrderByCardAll_bySelfBean	用金钱支付订单
	 */
	public OrderPayByMenberMoneyFavorableThread(Context context,boolean isCancel,DoConfirmOrderByCardAll_bySelfBean doConfirmOrderByCardAll_bySelfBean){
		LogUtil.log(CLASSNAME + "---OrderPayByMenberMoneyFavorableThread()");
		_context = context;
		_isCancel = isCancel;
		_doConfirmOrderByCardAll_bySelfBean = doConfirmOrderByCardAll_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		if(!_isCancel){
			// The extra key still names the confirm bean, so receivers of this query action read
			// the bean under doConfirmOrderByCardAll_bySelfBean.
			SendBroadcastUtil.sendBroadcast(_context, "doQueryCardPayMoney_bySelf", "doConfirmOrderByCardAll_bySelfBean", _doConfirmOrderByCardAll_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "doQueryCardPayMoney_bySelf_cancel", null, null);
		}
		
	}
}
