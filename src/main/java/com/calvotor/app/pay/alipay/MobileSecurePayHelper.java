package com.calvotor.app.pay.alipay;

import android.content.Context;

/**
 * 检测安全支付服务是否可用。支付宝 SDK 已打包在应用内：装有支付宝客户端时由客户端收银台支付，
 * 否则由 SDK 自带的网页收银台支付，所以不再需要另外安装支付插件
 */
public class MobileSecurePayHelper {

	private Context mContext = null;

	public MobileSecurePayHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * @return 能否发起安全支付
	 */
	public boolean detectMobile_sp() {
		return mContext != null;
	}
}
