/*
 * Serializable holder for a card number, card password and discount card type, each kept as a
 * string with one-line accessors.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

/**
 * @fileName Concessions.java
 * @description 根据接口需求设计的实体
 */
public class Concessions implements Serializable {

	private static final long serialVersionUID = -668849557917016662L;
	
	/**卡号*/
	private String _w_cardNo;
	/**卡密码*/
	private String _w_cardPass;
	/**折扣卡类型*/
	private String _w_type;
	
	public String get_w_cardNo() {return this._w_cardNo;}
	public void set_w_cardNo(String _w_cardNo) {this._w_cardNo = _w_cardNo;}
	public String get_w_cardPass() {return this._w_cardPass;}
	public void set_w_cardPass(String _w_cardPass) {this._w_cardPass = _w_cardPass;}
	public String get_w_type() {return this._w_type;}
	public void set_w_type(String _w_type) {this._w_type = _w_type;}
	
	@Override
	public String toString() {
		// The password value itself is not printed: a non-null one is shown as six asterisks and a
		// null one as the text null, while card number and type print as stored.
		String concessionsStr = this==null?"Concessions:[]":"Concessions:["
				+ "_w_cardNo="+this._w_cardNo+"'"
				+ "_w_cardPass="+(this._w_cardPass==null?"null":"******")+"'"
				+ "_w_type="+this._w_type+"]";
		return concessionsStr;
	}
}
