/*
 * Describes one membership card as text fields, with a getter and setter for each and no checks.
 * The fields cover the card number, type, issuing cinema, holder and contact details, statuses,
 * balance, and a group of ticket count and amount fields. toString prints all fields in
 * declaration order for logging. Every number, including the balance and the count fields, is a
 * string, so callers must parse it before comparing or adding.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

public class WD20_CardInfomation implements Serializable {

	/**
	 * Fixed so that serialized copies stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = -5328687493050366063L;
	private String _h_cardNumber;			
	private String _h_typeCode;  
	private String _h_typeName;
	private String _h_valueType;
	private String _h_issueCinema;
	private String _h_issueCinemaName;
	/**
	 * Like _h_efftDate, this is kept as text in whatever format the sender used; nothing here
	 * parses or compares dates.
	 */
	private String _h_issueDate;
	private String _h_custName;
	/**
	 * Printed in full by toString, along with _h_phoneNum, _h_email and _h_qqNum; nothing in this
	 * class masks them.
	 */
	private String _h_idNum;
	private String _h_cardStatus;
	/**
	 * The balance is kept as text; this class never parses it, so an empty or non-numeric value is
	 * passed on as is.
	 */
	private String _h_balance;
	/**
	 * Kept as text beside the balance; nothing here compares the two.
	 */
	private String _h_minRecharge;
	private String _h_goodsDiscount;
	/**
	 * A separate status from _h_cardStatus; the class stores both without relating them.
	 */
	private String _h_cardPassStatus;
	/**
	 * This and the count and amount fields after it are strings with no range or format checks;
	 * this class rejects nothing, so callers decide how empty, null or zero values behave.
	 */
	private String _h_totalTktsFilm;
	private String _h_numTktsFilmDay;
	private String _h_numTktsDay;
	private String _h_numTktsShow;
	private String _h_amtTktsDay; 
	private String _h_amtPosDay;
	private String _h_maxTktsDay;
	private String _h_maxTktsShow;
	private String _h_efftDate;
	private String _h_phoneNum; 
	/**
	 * Kept apart from _h_idNum; the class does not tie the two together, so either can be set
	 * alone.
	 */
	private String _h_idType; 
	private String _h_email;
	private String _h_qqNum;
	private String _h_useGoods;//是否可以购买零售商品
	
	/**
	 * The getters and setters follow a different order from the fields, so toString, not this
	 * list, shows declaration order.
	 */
	public String get_h_cardNumber() {
		return _h_cardNumber;
	}
	public void set_h_cardNumber(String _h_cardNumber) {
		this._h_cardNumber = _h_cardNumber;
	}
	public String get_h_typeCode() {
		return _h_typeCode;
	}
	public void set_h_typeCode(String _h_typeCode) {
		this._h_typeCode = _h_typeCode;
	}
	public String get_h_typeName() {
		return _h_typeName;
	}
	public void set_h_typeName(String _h_typeName) {
		this._h_typeName = _h_typeName;
	}
	public String get_h_valueType() {
		return _h_valueType;
	}
	public void set_h_valueType(String _h_valueType) {
		this._h_valueType = _h_valueType;
	}
	public String get_h_issueCinema() {
		return _h_issueCinema;
	}
	public void set_h_issueCinema(String _h_issueCinema) {
		this._h_issueCinema = _h_issueCinema;
	}
	public String get_h_custName() {
		return _h_custName;
	}
	public void set_h_custName(String _h_custName) {
		this._h_custName = _h_custName;
	}
	public String get_h_idNum() {
		return _h_idNum;
	}
	public void set_h_idNum(String _h_idNum) {
		this._h_idNum = _h_idNum;
	}
	public String get_h_issueDate() {
		return _h_issueDate;
	}
	public void set_h_issueDate(String _h_issueDate) {
		this._h_issueDate = _h_issueDate;
	}
	public String get_h_cardStatus() {
		return _h_cardStatus;
	}
	public void set_h_cardStatus(String _h_cardStatus) {
		this._h_cardStatus = _h_cardStatus;
	}
	public String get_h_balance() {
		return _h_balance;
	}
	public void set_h_balance(String _h_balance) {
		this._h_balance = _h_balance;
	}
	public String get_h_minRecharge() {
		return _h_minRecharge;
	}
	public void set_h_minRecharge(String _h_minRecharge) {
		this._h_minRecharge = _h_minRecharge;
	}
	public String get_h_goodsDiscount() {
		return _h_goodsDiscount;
	}
	public void set_h_goodsDiscount(String _h_goodsDiscount) {
		this._h_goodsDiscount = _h_goodsDiscount;
	}
	public String get_h_cardPassStatus() {
		return _h_cardPassStatus;
	}
	public void set_h_cardPassStatus(String _h_cardPassStatus) {
		this._h_cardPassStatus = _h_cardPassStatus;
	}
	public String get_h_totalTktsFilm() {
		return _h_totalTktsFilm;
	}
	public void set_h_totalTktsFilm(String _h_totalTktsFilm) {
		this._h_totalTktsFilm = _h_totalTktsFilm;
	}
	public String get_h_numTktsFilmDay() {
		return _h_numTktsFilmDay;
	}
	public void set_h_numTktsFilmDay(String _h_numTktsFilmDay) {
		this._h_numTktsFilmDay = _h_numTktsFilmDay;
	}
	public String get_h_numTktsDay() {
		return _h_numTktsDay;
	}
	public void set_h_numTktsDay(String _h_numTktsDay) {
		this._h_numTktsDay = _h_numTktsDay;
	}
	public String get_h_numTktsShow() {
		return _h_numTktsShow;
	}
	public void set_h_numTktsShow(String _h_numTktsShow) {
		this._h_numTktsShow = _h_numTktsShow;
	}
	public String get_h_amtTktsDay() {
		return _h_amtTktsDay;
	}
	public void set_h_amtTktsDay(String _h_amtTktsDay) {
		this._h_amtTktsDay = _h_amtTktsDay;
	}
	public String get_h_amtPosDay() {
		return _h_amtPosDay;
	}
	public void set_h_amtPosDay(String _h_amtPosDay) {
		this._h_amtPosDay = _h_amtPosDay;
	}
	public String get_h_maxTktsDay() {
		return _h_maxTktsDay;
	}
	public void set_h_maxTktsDay(String _h_maxTktsDay) {
		this._h_maxTktsDay = _h_maxTktsDay;
	}
	public String get_h_maxTktsShow() {
		return _h_maxTktsShow;
	}
	public void set_h_maxTktsShow(String _h_maxTktsShow) {
		this._h_maxTktsShow = _h_maxTktsShow;
	}
	public String get_h_issueCinemaName() {
		return _h_issueCinemaName;
	}
	public void set_h_issueCinemaName(String _h_issueCinemaName) {
		this._h_issueCinemaName = _h_issueCinemaName;
	}
	public String get_h_efftDate() {
		return _h_efftDate;
	}
	public void set_h_efftDate(String _h_efftDate) {
		this._h_efftDate = _h_efftDate;
	}
	public String get_h_phoneNum() {
		return _h_phoneNum;
	}
	public void set_h_phoneNum(String _h_phoneNum) {
		this._h_phoneNum = _h_phoneNum;
	}
	public String get_h_idType() {
		return _h_idType;
	}
	public void set_h_idType(String _h_idType) {
		this._h_idType = _h_idType;
	}
	public String get_h_email() {
		return _h_email;
	}
	public void set_h_email(String _h_email) {
		this._h_email = _h_email;
	}
	public String get_h_qqNum() {
		return _h_qqNum;
	}
	public void set_h_qqNum(String _h_qqNum) {
		this._h_qqNum = _h_qqNum;
	}
	public String get_h_useGoods() {
		return _h_useGoods;
	}
	/**
	 * The parameter has a different name from the field, but the value is stored in _h_useGoods
	 * and returned by get_h_useGoods.
	 */
	public void set_h_useGoods(String _h_isBuyGoods) {
		this._h_useGoods = _h_isBuyGoods;
	}
	@Override
	public String toString() {
		// Builds one string naming every field with its value; a new field must also be added
		// here, or it will be missing from logged output.
		return "WD20_CardInfomation:[_h_cardNumber="+_h_cardNumber+",_h_typeCode="+_h_typeCode+",_h_typeName="+_h_typeName+",_h_valueType="+_h_valueType
				+",_h_issueCinema="+_h_issueCinema+",_h_issueCinemaName="+_h_issueCinemaName+",_h_issueDate="+_h_issueDate
				+",_h_custName="+_h_custName+",_h_idNum="+_h_idNum+",_h_cardStatus="+_h_cardStatus
				+",_h_balance="+_h_balance+",_h_minRecharge="+_h_minRecharge+",_h_goodsDiscount="+_h_goodsDiscount
				+",_h_cardPassStatus="+_h_cardPassStatus+",_h_totalTktsFilm="+_h_totalTktsFilm+",_h_numTktsFilmDay="+_h_numTktsFilmDay
				+",_h_numTktsDay="+_h_numTktsDay+",_h_numTktsShow="+_h_numTktsShow
				+",_h_amtTktsDay="+_h_amtTktsDay+",_h_amtPosDay="+_h_amtPosDay+",_h_maxTktsDay="+_h_maxTktsDay
				+",_h_maxTktsShow="+_h_maxTktsShow+",_h_efftDate="+_h_efftDate+",_h_phoneNum="+_h_phoneNum+",_h_idType="+_h_idType
				+",_h_email="+_h_email+",_h_qqNum="+_h_qqNum+",_h_useGoods="+_h_useGoods
				+"]";
	}
	
}
