/*
 * Receives the payment-result broadcast. It calls onPaySuccess when the intent's
 * pay_success_filter extra is true. Otherwise, including when the extra is missing, it builds a
 * new PayCheckManager with the stored activity and callback and checks payInfo.
 */
package com.calvotor.app.pay.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravenix.kotlinframe.base.BaseActivity;

/**
 * 查询支付广播接收
 */
public class MxPayReceiver extends BroadcastReceiver {

	private PayResultCallback payCallback;
	private BaseActivity activity;
	/**
	 * Used only on the failure path, as the input to checkPayResult.
	 */
	private String payInfo;


	public MxPayReceiver(PayResultCallback callback, BaseActivity activity, String payInfo) {
		this.payCallback = callback;
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		boolean success = intent.getBooleanExtra("pay_success_filter", false);
		// 如果为支付成功则执行回调
		if (success) {
			payCallback.onPaySuccess();
		} else {
			// 如果为支付失败则执行 PayCheckManager 中的支付结果检查流程
			PayCheckManager.newInstance(activity, payCallback).checkPayResult(payInfo);
		}
	}
}
