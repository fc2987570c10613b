/*
 * Serializable result wrapping a resultCode, a resultDesc and an optional DiscountCard payload,
 * with one-line accessors and a toString printing them together.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

/**
 * @fileName DiscountCardResult.java
 * @description 根据接口需求设计的实现类
 */
public class DiscountCardResult implements Serializable {

	private static final long serialVersionUID = -4429397163693126354L;
	
	private String resultCode;
	private String resultDesc;
	private DiscountCard discCard;
	
	public String getResultCode() {return this.resultCode;}
	public void setResultCode(String resultCode) {this.resultCode = resultCode;}
	public String getResultDesc() {return this.resultDesc;}
	public void setResultDesc(String resultDesc) {this.resultDesc = resultDesc;}
	public DiscountCard getDiscCard() {return discCard;}
	public void setDiscCard(DiscountCard discCard) {this.discCard = discCard;}
	
	@Override
	public String toString() {
		// The nested DiscountCard toString is embedded in full, so brackets nest, as in
		// DiscountCardResult:[resultCode=..,resultDesc=..,discCard=DiscountCard:[...]]; a null
		// discCard prints as null.
		String discountCardResultStr ="DiscountCardResult:["
				+"resultCode="+this.resultCode+","
				+"resultDesc="+this.resultDesc+","
				+"discCard="+((this.discCard==null)?"null":this.discCard.toString())+"]";
		return discountCardResultStr;
	}
}
