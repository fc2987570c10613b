/*
 * Serializable card record with three String fields and five double amounts, each behind a getter
 * and setter that pass the value through unchanged, plus a toString that writes every field in
 * declaration order.
 */
package com.mivarel.film.mobile.module.payment.entity;

import java.io.Serializable;

/**
 * 卡片实体类
 *
 */
public class WD20_CardEntity implements Serializable {
	
	/**
	 * 卡片实体类
	 */
	private static final long serialVersionUID = 1L;
	private String	_h_snId;
	private String	_h_cardNo;
	/**
	 * The getter returns the stored password as it was set; masking happens only in toString, so
	 * any other code that prints this value directly shows it in full.
	 */
	private String  _h_cardPassword;
	/**
	 * The amounts are primitive doubles, so one that was never set reads and prints as 0.0, the
	 * same as an explicit zero, and null cannot be stored.
	 */
	private double  _h_cardPrice;
	private double  _h_cardMoney;
	private double  _h_tickeMoney;
	private double  _h_goodMoney;
	private double  _h_money;
	public String get_h_snId() {
		return _h_snId;
	}
	public void set_h_snId(String _h_snId) {
		this._h_snId = _h_snId;
	}
	public String get_h_cardNo() {
		return _h_cardNo;
	}
	public void set_h_cardNo(String _h_cardNo) {
		this._h_cardNo = _h_cardNo;
	}
	public String get_h_cardPassword() {
		return _h_cardPassword;
	}
	public void set_h_cardPassword(String _h_cardPassword) {
		this._h_cardPassword = _h_cardPassword;
	}
	public double get_h_cardPrice() {
		return _h_cardPrice;
	}
	public void set_h_cardPrice(double _h_cardPrice) {
		this._h_cardPrice = _h_cardPrice;
	}
	public double get_h_cardMoney() {
		return _h_cardMoney;
	}
	public void set_h_cardMoney(double _h_cardMoney) {
		this._h_cardMoney = _h_cardMoney;
	}
	public double get_h_tickeMoney() {
		return _h_tickeMoney;
	}
	public void set_h_tickeMoney(double _h_tickeMoney) {
		this._h_tickeMoney = _h_tickeMoney;
	}
	public double get_h_goodMoney() {
		return _h_goodMoney;
	}
	public void set_h_goodMoney(double _h_goodMoney) {
		this._h_goodMoney = _h_goodMoney;
	}
	public double get_h_money() {
		return _h_money;
	}
	public void set_h_money(double _h_money) {
		this._h_money = _h_money;
	}

	/**
	 * Doubles print in Java's default form, so a price of 50 gives "_h_cardPrice=50.0". Strings
	 * print as given and null ones as "null". Every field is written out, but a set card password
	 * is shown only as a mask.
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder() ;
		sb.append("WD20_CardEntity:[");
		sb.append("_h_snId=").append(_h_snId);
		sb.append(",").append("_h_cardNo=").append(_h_cardNo);
		// The mask is always six asterisks whatever the password's length, so even an empty
		// password shows as "******"; only a null one prints the word null.
		sb.append(",").append("_h_cardPassword=").append(_h_cardPassword == null ? "null" : "******");
		sb.append(",").append("_h_cardPrice=").append(_h_cardPrice);
		sb.append(",").append("_h_cardMoney=").append(_h_cardMoney);
		sb.append(",").append("_h_tickeMoney=").append(_h_tickeMoney);
		sb.append(",").append("_h_goodMoney=").append(_h_goodMoney);
		sb.append(",").append("_h_money=").append(_h_money);
		sb.append("]");
		return sb.toString() ;
	}

}
