/*
 * Sends the use-discount-card request from its own thread. run gives SendBroadcastUtil the
 * useDiscountCard_bySelf action with the UseDiscountCard_bySelfBean under the key
 * "useDiscountCard_bySelfBean". When _isCancel is true it sends useDiscountCard_bySelf_cancel with
 * a null key and value instead. The constructor only logs and stores its three arguments.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.UseDiscountCard_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 异步线程接口 使用优惠卡
 * 
 */
public class SellCardFavorableUseThread extends Thread {
	
	public static final String CLASSNAME = SellCardFavorableUseThread.class.getName();
	
	// 实例变量
	
	private Context _context = null;
	
	/**
	 * Fixed at construction; true makes run skip the bean, so it may be null then.
	 */
	private boolean _isCancel = false;
	private UseDiscountCard_bySelfBean _useDiscountCard_bySelfBean = null;
		
	// 构造函数
	public SellCardFavorableUseThread(Context context,boolean isCancel,UseDiscountCard_bySelfBean useDiscountCard_bySelfBean){
		LogUtil.log(CLASSNAME + "---SellCardFavorableUseThread()");
		_context = context;
		_isCancel = isCancel;
		_useDiscountCard_bySelfBean = useDiscountCard_bySelfBean;
	}
	
	// 调用Api的线程
	public void run(){
		LogUtil.log(CLASSNAME + "---run()");
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "useDiscountCard_bySelf", "useDiscountCard_bySelfBean", _useDiscountCard_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "useDiscountCard_bySelf_cancel", null, null);
		}
	}
}
