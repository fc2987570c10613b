/*
 * Serializable result holding a resultCode, a resultDesc and an optional WD20_CardEntity from the
 * payment module, exposed through plain accessors and rendered by toString.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import com.mivarel.film.mobile.module.payment.entity.WD20_CardEntity;

import java.io.Serializable;

/**
 * @fileName CardResult.java
 * @description 根据接口需求设计的实现类
 */
public class CardResult implements Serializable {

   private static final long serialVersionUID = 2533512046877022406L;
   
   private String resultCode;
   private String resultDesc;
   private WD20_CardEntity card;
   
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
	public WD20_CardEntity getCard() {
		return card;
	}
	public void setCard(WD20_CardEntity card) {
		this.card = card;
	}

	@Override
	public String toString() {
		// Fields appear in declaration order separated by commas; a null card prints as null
		// instead of invoking its toString, giving for example
		// CardResult:[resultCode=X,resultDesc=Y,card=null].
		return "CardResult:["
		+"resultCode="+this.resultCode+","
		+ "resultDesc="+this.resultDesc+","
		+ "card="+((this.card==null)?"null":this.card.toString())
		+"]";
	}
   
   
}
