/*
 * Sends a discount-card price query from its own thread. run passes
 * doQueryPriceByDiscountCard_bySelf and the DoQueryPriceByDiscountCard_bySelfBean, under the key
 * "doQueryPriceByDiscountCard_bySelfBean", to SendBroadcastUtil. When _isCancel is true it sends
 * doQueryPriceByDiscountCard_bySelf_cancel instead, with a null key and value. Nothing is sent
 * until start or run is called.
 */
package com.calvotor.app.business.request.user;

import android.content.Context;

import com.calvotor.app.data.bean.user.DoQueryPriceByDiscountCard_bySelfBean;
import com.calvotor.app.util.LogUtil;
import com.calvotor.app.util.SendBroadcastUtil;

/**
 * 异步线程接口 优惠卡查询
 * 
 */
public class SellCardFavorableThread extends Thread {
	
	public static final String CLASSNAME = SellCardFavorableThread.class.getName();
	
	// 实例变量
	
	private Context _context = null;
	
	/**
	 * Chooses the action in run; when true the bean is not sent and may be null.
	 */
	private boolean _isCancel = false;
	private DoQueryPriceByDiscountCard_bySelfBean _doQueryPriceByDiscountCard_bySelfBean = null;
		
	// 构造函数
	public SellCardFavorableThread(Context context,boolean isCancel,DoQueryPriceByDiscountCard_bySelfBean doQueryPriceByDiscountCard_bySelfBean){
		LogUtil.log(CLASSNAME + "---SellCardFavorableThread()");
		_context = context;
		_isCancel = isCancel;
		_doQueryPriceByDiscountCard_bySelfBean = doQueryPriceByDiscountCard_bySelfBean;
	}
	
	// 调用Api的线程
	public void run(){
		LogUtil.log(CLASSNAME + "---run()");
		if(!_isCancel){
			SendBroadcastUtil.sendBroadcast(_context, "doQueryPriceByDiscountCard_bySelf", "doQueryPriceByDiscountCard_bySelfBean", _doQueryPriceByDiscountCard_bySelfBean);
		}else{
			SendBroadcastUtil.sendBroadcast(_context, "doQueryPriceByDiscountCard_bySelf_cancel", null, null);
		}
	}
}
