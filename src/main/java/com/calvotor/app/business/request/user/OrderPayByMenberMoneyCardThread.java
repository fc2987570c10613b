/*
 * Broadcasts a card-payment bean for an order under doConfirmOrderByCardAll_bySelf, or the
 * matching _cancel action, when run() executes. OrderPayByMenberMoneyFavorableThread uses the same
 * bean type and key for a different action, so only the action string tells the two requests
 * apart.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoConfirmOrderByCardAll_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 用金钱支付订单的线程类
 * 
 *
 */
public class OrderPayByMenberMoneyCardThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = OrderPayByMenberMoneyCardThread.class.getName();
	
	private Context							_context							= null;				//上下文
	private boolean							_isCancel							= false;			//是否终止线程
	private DoConfirmOrderByCardAll_bySelfBean 	_doConfirmOrderByCardAll_bySelfBean 	= null;				//用会员卡支付订单类
	
	/**
	 * @param context  								上下文
	 * @param isCancel  							是否终止线程
	 * @param doConfirmOrderByCardAll_bySelfBean	用会员卡支付订单类
	 */
	public OrderPayByMenberMoneyCardThread(Context context,boolean isCancel,DoConfirmOrderByCardAll_bySelfBean doConfirmOrderByCardAll_bySelfBean){
		LogUtil.log(CLASSNAME + "---OrderPayByMenberMoneyCardThread()");
		_context = context;
		_isCancel = isCancel;
		_doConfirmOrderByCardAll_bySelfBean = doConfirmOrderByCardAll_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		// _isCancel is fixed at construction; true sends the cancel action with a null key and
		// value.
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "doConfirmOrderByCardAll_bySelf", "doConfirmOrderByCardAll_bySelfBean", _doConfirmOrderByCardAll_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "doConfirmOrderByCardAll_bySelf_cancel", null, null);
		}
		
	}
}
