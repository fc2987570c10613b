/*
 * Serializable result holding a resultCode, a resultDesc and an optional WD20_CardRecharge
 * payload, with plain getters and setters and a toString that renders all three.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

/**
 * @fileName CardRechargeResult.java
 * @description 根据接口需求设计的实现类
 */
public class CardRechargeResult implements Serializable {

	   private static final long serialVersionUID = 8492585938703448442L;
	   
	   private String resultCode;
	   private String resultDesc;
	   private WD20_CardRecharge cardRecharge;
	   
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

	public WD20_CardRecharge getCardRecharge() {
		return cardRecharge;
	}

	public void setCardRecharge(WD20_CardRecharge cardRecharge) {
		this.cardRecharge = cardRecharge;
	}

	@Override
	public String toString() {
		// cardRecharge is null-checked before its toString is called, so a result with only a code
		// and description still prints, ending in cardRecharge=null, and a present payload is
		// embedded in full.
		return "CardRechargeResult:["
				+ "resultCode="+this.resultCode+","
				+ "resultDesc="+this.resultDesc+","
				+ "cardRecharge="+((this.cardRecharge==null)?"null":this.cardRecharge.toString())
				+"]";
	}
	
}
