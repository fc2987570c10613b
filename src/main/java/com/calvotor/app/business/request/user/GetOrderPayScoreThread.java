/*
 * Sends the order-pay-score query bean, or a cancel signal, as a broadcast through
 * SendBroadcastUtil when run() executes. The choice is fixed by the constructor, because _isCancel
 * is assigned only there, so switching between request and cancel needs a new instance.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoQueryOrderPayScore_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 查询全积分所需积分的线程类
 * 
 *
 */
public class GetOrderPayScoreThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = GetOrderPayScoreThread.class.getName();
	
	private Context						_context							= null;				//上下文
	/**
	 * Read once in run(); true sends the cancel action instead of the query.
	 */
	private boolean						_isCancel							= false;			//是否终止线程
	private DoQueryOrderPayScore_bySelfBean 		_doQueryOrderPayScore_bySelfBean 		= null;				//查询全积分所需积分类
	
	/**
	 * @param context							上下文
	 * @param isCancel							是否终止线程
	 * @param doQueryOrderPayScore_bySelfBean	查询全积分所需积分类
	 */
	public GetOrderPayScoreThread(Context context,boolean isCancel,DoQueryOrderPayScore_bySelfBean doQueryOrderPayScore_bySelfBean){
		LogUtil.log(CLASSNAME + "---GetOrderPayScoreThread()");
		_context = context;
		_isCancel = isCancel;
		_doQueryOrderPayScore_bySelfBean = doQueryOrderPayScore_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "doQueryOrderPayScore_bySelf", "doQueryOrderPayScore_bySelfBean", _doQueryOrderPayScore_bySelfBean);
		}else{
			// The cancel action carries no extra, so both key and value are null.
			SendBroadcastUtil.sendBroadcast(_context, "doQueryOrderPayScore_bySelf_cancel", null, null);
		}
	}
	
}
