package com.mirero.pay.alipay;

/**
 * AlixId 提供了一些基本的id常量。 置于此处方便管理。
 * 
 */
public final class AlixId {

	// 基础id
	public static final int BASE_ID = 0;

	// 向服务器请求安全支付的请求信息id
	public static final int RQF_PAY = BASE_ID + 1;

	// 安装检查的id
	public static final int RQF_INSTALL_CHECK = RQF_PAY + 1;

}
