/*
 * Confirms an order paid with points. It holds the same snId and mobile number as the voucher
 * request but is its own type.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

/**
 * 积分确认订单请求参数
 */
public class DoConfirmOrderByScore_bySelfBean implements Serializable {

	private String snId;
	private String mobileNo;

	public String getSnId() {
		return snId;
	}

	public void setSnId(String snId) {
		this.snId = snId;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
}
