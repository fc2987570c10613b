/*
 * Serializable result pairing a resultCode and resultDesc string with an optional
 * WD20_CardInfomation payload, exposed through plain accessors and rendered together by toString.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

/**
 * @fileName CardInfoResult.java
 * @description 根据接口需求设计的实现类
 */
public class CardInfoResult implements Serializable {

	private static final long serialVersionUID = -5516945658619329378L;
	
	private String resultCode;
	private String resultDesc;
	private WD20_CardInfomation cardInfo;
	public String getResultCode() {
		return resultCode;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public String getResultDesc() {
		return resultDesc;
	}
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	public WD20_CardInfomation getCardInfo() {
		return cardInfo;
	}
	public void setCardInfo(WD20_CardInfomation cardInfo) {
		this.cardInfo = cardInfo;
	}
	@Override
	public String toString() {
		// The ternary writes the literal null for a missing cardInfo, so toString is called only
		// on a present payload and a result holding just a code and description still prints.
		return "CardInfoResult:["
				+ "resultCode="+this.resultCode+","
				+ "resultDesc="+this.resultDesc+","
				+ "cardInfo="+((this.cardInfo==null)?"null":this.cardInfo.toString())
				+"]";
	}
	
	

}
