/*
 * Sends one broadcast from its own thread: if _isCancel is false it sends
 * cancelAllExTicketsOfOrder_bySelf with the snid under the key "snid", otherwise the matching
 * _cancel action with a null key and value.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 异步线程接口 取消分享兑换码
 * 
 */
public class RemoveAllExchangeCodeThread extends Thread {
	
	public static final String CLASSNAME = RemoveAllExchangeCodeThread.class.getName();
	
	// 实例变量
	
	private Context _context = null;
	
	/**
	 * Set only in the constructor; true selects the cancel action in run, false the request
	 * action.
	 */
	private boolean _isCancel = false;
	private String _snid = null;
		
	// 构造函数
	public RemoveAllExchangeCodeThread(Context context,boolean isCancel,String snid){
		LogUtil.log(CLASSNAME + "---RemoveAllExchangeCodeThread()");
		_context = context;
		_isCancel = isCancel;
		_snid = snid;
	}
	
	// 调用Api的线程
	public void run(){
		LogUtil.log(CLASSNAME + "---run()");
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "cancelAllExTicketsOfOrder_bySelf","snid",_snid);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "cancelAllExTicketsOfOrder_bySelf_cancel", null, null);
		}
	}
}
