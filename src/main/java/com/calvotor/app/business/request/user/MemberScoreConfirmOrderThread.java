/*
 * Broadcasts the DoConfirmOrderByScore_bySelfBean through SendBroadcastUtil when run() executes. A
 * cancel flag stored by the constructor switches run() to the _cancel-suffixed action, which
 * carries no data. This lets the same class both start and cancel the request.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoConfirmOrderByScore_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 使用全积分确认订单的线程类
 * 
 *
 */
public class MemberScoreConfirmOrderThread extends Thread{
	
	/** 类名称 */
	public static final String CLASSNAME = MemberScoreConfirmOrderThread.class.getName();
	
	private Context						_context							= null;				//上下文
	private boolean						_isCancel							= false;			//是否终止线程
	private DoConfirmOrderByScore_bySelfBean 		_doConfirmOrderByScore_bySelfBean 		= null;				//全积分确认订单类
	
	/**
	 * @param context							上下文
	 * @param isCancel							是否终止线程
	 * @param doConfirmOrderByScore_bySelfBean	全积分确认订单类
	 */
	public MemberScoreConfirmOrderThread(Context context,boolean isCancel,DoConfirmOrderByScore_bySelfBean doConfirmOrderByScore_bySelfBean){
		LogUtil.log(CLASSNAME + "---MemberScoreConfirmOrderThread()");
		_context = context;
		_isCancel = isCancel;
		_doConfirmOrderByScore_bySelfBean = doConfirmOrderByScore_bySelfBean;
	}

	@Override
	public void run() {
		LogUtil.log(CLASSNAME + ("---run()"));
		// The flag comes only from the constructor, so each instance performs exactly one of the
		// two broadcasts.
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "doConfirmOrderByScore_bySelf", "doConfirmOrderByScore_bySelfBean", _doConfirmOrderByScore_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "doConfirmOrderByScore_bySelf_cancel", null, null);
		}
	}
	
}
