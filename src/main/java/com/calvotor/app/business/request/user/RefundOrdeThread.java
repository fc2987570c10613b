/*
 * Broadcasts a DoRefundOrder_bySelfBean under doRefundOrder_bySelf when run() executes. If the
 * constructor received isCancel true, it sends the bare doRefundOrder_bySelf_cancel action
 * instead.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoRefundOrder_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 退票的线程类
 * 
 *
 */
public class RefundOrdeThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = RefundOrdeThread.class.getName();
	
	private Context						_context							= null;				//上下文
	private boolean						_isCancel							= false;			//是否终止线程
	private DoRefundOrder_bySelfBean 		_doRefundOrder_bySelfBean 		= null;				//用户退票
	
	/**
	 * @param context						上下文
	 * @param isCancel						是否终止线程
	 * @param doRefundOrder_bySelfBean		用户退票
	 */
	public RefundOrdeThread(Context context,boolean isCancel,DoRefundOrder_bySelfBean doRefundOrder_bySelfBean){
		LogUtil.log(CLASSNAME + "---RefundOrdeThread()");
		_context = context;
		_isCancel = isCancel;
		_doRefundOrder_bySelfBean = doRefundOrder_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		if(!_isCancel){
			// The bean passes through unchanged from the constructor; none of its fields is read
			// here.
			SendBroadcastUtil.sendBroadcast(_context, "doRefundOrder_bySelf", "doRefundOrder_bySelfBean", _doRefundOrder_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "doRefundOrder_bySelf_cancel", null, null);
		}
	}
	
}
