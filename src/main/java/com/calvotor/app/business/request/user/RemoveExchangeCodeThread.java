/*
 * Hands a UseExTicket_bySelfBean to SendBroadcastUtil from its own thread. If _isCancel is false,
 * run sends cancelSeatExTicketsOfOrder_bySelf with the bean under the key
 * "useExTicket_bySelfBean". Otherwise it sends cancelSeatExTicketsOfOrder_bySelf_cancel with no
 * key or value. The constructor only stores the context, flag and bean for run.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.UseExTicket_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 异步线程接口 取消分享兑换码
 * 
 */
public class RemoveExchangeCodeThread extends Thread {
	
	public static final String CLASSNAME = RemoveExchangeCodeThread.class.getName();
	
	// 实例变量
	
	private Context _context = null;
	
	private boolean _isCancel = false;
	private UseExTicket_bySelfBean _useExTicket_bySelfBean = null;
		
	// 构造函数
	public RemoveExchangeCodeThread(Context context,boolean isCancel,UseExTicket_bySelfBean useExTicket_bySelfBean){
		LogUtil.log(CLASSNAME + "---RemoveExchangeCodeThread()");
		_context = context;
		_isCancel = isCancel;
		_useExTicket_bySelfBean = useExTicket_bySelfBean;
	}
	
	// 调用Api的线程
	public void run(){
		LogUtil.log(CLASSNAME + "---run()");
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "cancelSeatExTicketsOfOrder_bySelf", "useExTicket_bySelfBean", _useExTicket_bySelfBean);
		}else{
			// The cancel action carries no bean, so _useExTicket_bySelfBean is ignored on this
			// path.
			SendBroadcastUtil.sendBroadcast(_context, "cancelSeatExTicketsOfOrder_bySelf_cancel", null, null);
		}
	}
}
