/*
 * Sends the coupon-lock request from its own thread. run passes doLockCoupons_bySelf and the
 * DoLockCoupons_bySelfBean, under the key "doLockCoupons_bySelfBean", to SendBroadcastUtil. When
 * _isCancel is true it sends doLockCoupons_bySelf_cancel with a null key and value instead. Each
 * run sends exactly one broadcast.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoLockCoupons_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 异步线程接口 使用礼券
 * 
 */
public class UseGiftTicketThread extends Thread {
	
	public static final String CLASSNAME = UseGiftTicketThread.class.getName();
	
	// 实例变量
	
	private Context _context = null;
	
	/**
	 * When true, run never reads _doLockCoupons_bySelfBean, so it may be null then.
	 */
	private boolean _isCancel = false;
	private DoLockCoupons_bySelfBean _doLockCoupons_bySelfBean = null;
		
	// 构造函数
	public UseGiftTicketThread(Context context,boolean isCancel,DoLockCoupons_bySelfBean doLockCoupons_bySelfBean){
		LogUtil.log(CLASSNAME + "---UseGiftTicketThread()");
		_context = context;
		_isCancel = isCancel;
		_doLockCoupons_bySelfBean = doLockCoupons_bySelfBean;
	}
	
	// 调用Api的线程
	public void run(){
		LogUtil.log(CLASSNAME + "---run()");
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "doLockCoupons_bySelf", "doLockCoupons_bySelfBean", _doLockCoupons_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "doLockCoupons_bySelf_cancel", null, null);
		}
	}
}
