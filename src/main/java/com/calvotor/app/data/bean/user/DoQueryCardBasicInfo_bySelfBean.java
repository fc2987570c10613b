/*
 * Request parameters shared by the membership card query and the card top-up: card number,
 * password, top-up amount and user id. The amount is a String with no numeric check, and a plain
 * query can leave it null. The user field is spelled userid in lower case, unlike the userId of
 * the other beans.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

/**
 * 会员卡查询、充值请求参数
 */
public class DoQueryCardBasicInfo_bySelfBean implements Serializable {

	private String cardNo;
	private String cardPasswd;
	private String rechargeMoney;
	private String userid;

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPasswd() {
		return cardPasswd;
	}

	public void setCardPasswd(String cardPasswd) {
		this.cardPasswd = cardPasswd;
	}

	public String getRechargeMoney() {
		return rechargeMoney;
	}

	public void setRechargeMoney(String rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
