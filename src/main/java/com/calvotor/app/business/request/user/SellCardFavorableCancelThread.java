/*
 * Sends the discount-card cancel request from its own thread. run passes cacelDiscountCard_bySelf
 * and the CacelDiscountCard_bySelfBean, under the key "cacelDiscountCard_bySelfBean", to
 * SendBroadcastUtil. When _isCancel is true it sends cacelDiscountCard_bySelf_cancel with a null
 * key and value instead. Fields are written once in the constructor and read only in run.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.CacelDiscountCard_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 异步线程接口 退卡
 * 
 */
public class SellCardFavorableCancelThread extends Thread {
	
	public static final String CLASSNAME = SellCardFavorableCancelThread.class.getName();
	
	// 实例变量
	
	private Context _context = null;
	
	/**
	 * When true, run ignores _cacelDiscountCard_bySelfBean, so the bean may be null then.
	 */
	private boolean _isCancel = false;
	private CacelDiscountCard_bySelfBean _cacelDiscountCard_bySelfBean = null;
		
	// 构造函数
	public SellCardFavorableCancelThread(Context context,boolean isCancel,CacelDiscountCard_bySelfBean cacelDiscountCard_bySelfBean){
		LogUtil.log(CLASSNAME + "---SellCardFavorableCancelThread()");
		_context = context;
		_isCancel = isCancel;
		_cacelDiscountCard_bySelfBean = cacelDiscountCard_bySelfBean;
	}
	
	// 调用Api的线程
	public void run(){
		LogUtil.log(CLASSNAME + "---run()");
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "cacelDiscountCard_bySelf", "cacelDiscountCard_bySelfBean", _cacelDiscountCard_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "cacelDiscountCard_bySelf_cancel", null, null);
		}
	}
}
