package com.calvotor.app.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.calvotor.app.util.LogUtil;

/**
 * 支付宝安全支付：把完整的订单串交给支付宝 SDK（PayTask），在后台线程等待结果，
 * 结果串（resultStatus={..};memo={..};result={..}）以 what 交回调用方的 Handler
 */
public class MobileSecurePayer {

	static String TAG = "MobileSecurePayer";

	/** 同一时刻只进行一笔支付 */
	private boolean mbPaying = false;

	/**
	 * @param strOrderInfo 带签名的订单信息
	 * @param callback 接收结果的 Handler
	 * @param myWhat 结果消息的 what
	 * @param activity 发起支付的页面
	 * @return 是否已发起支付
	 */
	public boolean pay(final String strOrderInfo, final Handler callback, final int myWhat, final Activity activity) {
		if (mbPaying) {
			return false;
		}
		mbPaying = true;
		new Thread(new Runnable() {
			public void run() {
				String strRet;
				try {
					strRet = new PayTask(activity).pay(strOrderInfo, true);
				} catch (Exception e) {
					LogUtil.log(e);
					strRet = "resultStatus={4000};memo={" + e.getMessage() + "};result={}";
				}
				mbPaying = false;
				Message msg = new Message();
				msg.what = myWhat;
				msg.obj = strRet;
				callback.sendMessage(msg);
			}
		}).start();
		return true;
	}
}
