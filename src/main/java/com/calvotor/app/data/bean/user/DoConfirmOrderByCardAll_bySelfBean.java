/*
 * Request parameters for paying an order with a membership card: the order's snId, the card number
 * and password, a mobile number and a Concessions object. All values are stored as given, and the
 * Concessions reference is not copied. The field is not transient, so serializing this bean also
 * needs Concessions to be serializable; otherwise Java throws NotSerializableException.
 */
package com.calvotor.app.data.bean.user;

import com.mivarel.film.mobile.hessian.order.entity.Concessions;
import java.io.Serializable;

/**
 * 会员卡支付请求参数
 */
public class DoConfirmOrderByCardAll_bySelfBean implements Serializable {

	private String snId;
	private String cardNo;
	private String cardPassword;
	private String mobileNo;
	private Concessions concessions;

	public String getSnId() {
		return snId;
	}

	public void setSnId(String snId) {
		this.snId = snId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPassword() {
		return cardPassword;
	}

	public void setCardPassword(String cardPassword) {
		this.cardPassword = cardPassword;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public Concessions getConcessions() {
		return concessions;
	}

	public void setConcessions(Concessions concessions) {
		this.concessions = concessions;
	}
}
