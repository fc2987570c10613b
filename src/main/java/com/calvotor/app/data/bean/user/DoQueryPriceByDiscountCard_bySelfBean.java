/*
 * Request parameters for pricing an order with a discount card: the card number, the password and
 * the order id. The order id is spelled snid in lower case here, unlike the snId of the other
 * order beans.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

/**
 * 折扣卡查询价格请求参数
 */
public class DoQueryPriceByDiscountCard_bySelfBean implements Serializable {

	private String cardNo;
	private String passwd;
	private String snid;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getSnid() {
		return snid;
	}

	public void setSnid(String snid) {
		this.snid = snid;
	}
}
