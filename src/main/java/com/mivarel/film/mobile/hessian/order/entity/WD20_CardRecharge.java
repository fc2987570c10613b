/*
 * Carries one card top-up order result as thirteen String fields: order serial, card, user, order
 * id, cinema id and name, balance, total money, pay time, payment type, recharge time, status and
 * type. It has plain getters and setters and a toString for logging. Nothing is parsed or
 * validated, so amounts and times stay in whatever text form they were set with, and any field is
 * null until set.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

/**
 * 中间层接口   返回卡充值结果订单
 */
public class WD20_CardRecharge implements Serializable {


	/**
	 * Fixed serialization version: serialized instances can be read back only while this value
	 * stays the same, so change it only when old serialized data should stop loading.
	 */
	private static final long serialVersionUID = -1873512859876748776L;
	//订单流水号
	private String _h_snId;

	//卡号
	private String _h_cardNum;

	//用户id
	private String _h_userId;

	//订单号
	private String _h_orderId;


	//影院id
	private String _h_cinemaId;

	//影院名称
	private String _h_cinemaName;

	//余额
	private String _h_balance;

	//充值总金额
	private String _h_money;

	//支付时间
	private String _h_payTime;

	// 支付方式
	private String _h_paymentType;

	//充值时间
	private String _h_rechargeTime;

	//订单状态
	private String _h_status;

	//类型
	private String _h_type;


	public String get_h_snId() {
		return _h_snId;
	}

	public void set_h_snId(String _h_snId) {
		this._h_snId = _h_snId;
	}

	public String get_h_userId() {
		return _h_userId;
	}

	public void set_h_userId(String _h_userId) {
		this._h_userId = _h_userId;

	}

	public String get_h_cardNum() {
		return _h_cardNum;
	}

	public void set_h_cardNum(String _h_cardNum) {
		this._h_cardNum = _h_cardNum;
	}

	public String get_h_orderId() {
		return _h_orderId;
	}

	public void set_h_orderId(String _h_orderId) {
		this._h_orderId = _h_orderId;
	}

	public String get_h_cinemaId() {
		return _h_cinemaId;
	}

	public void set_h_cinemaId(String _h_cinemaId) {
		this._h_cinemaId = _h_cinemaId;
	}

	public String get_h_cinemaName() {
		return _h_cinemaName;
	}

	public void set_h_cinemaName(String _h_cinemaName) {
		this._h_cinemaName = _h_cinemaName;
	}

	/**
	 * Balance and total money are text, so any caller doing arithmetic must parse them itself; a
	 * null or non-numeric value passes through these accessors unchanged.
	 */
	public String get_h_balance() {
		return _h_balance;
	}

	public void set_h_balance(String _h_balance) {
		this._h_balance = _h_balance;
	}

	public String get_h_money() {
		return _h_money;
	}

	public void set_h_money(String _h_money) {
		this._h_money = _h_money;
	}

	public String get_h_payTime() {
		return _h_payTime;
	}

	public void set_h_payTime(String _h_payTime) {
		this._h_payTime = _h_payTime;
	}

	public String get_h_paymentType() {
		return _h_paymentType;
	}

	public void set_h_paymentType(String _h_paymentType) {
		this._h_paymentType = _h_paymentType;
	}

	public String get_h_rechargeTime() {
		return _h_rechargeTime;
	}

	public void set_h_rechargeTime(String _h_rechargeTime) {
		this._h_rechargeTime = _h_rechargeTime;
	}

	public String get_h_status() {
		return _h_status;
	}

	public void set_h_status(String _h_status) {
		this._h_status = _h_status;
	}

	public String get_h_type() {
		return _h_type;
	}

	public void set_h_type(String _h_type) {
		this._h_type = _h_type;
	}

	/**
	 * Builds a bracketed name=value list of all thirteen fields, with _h_userId printed before
	 * _h_cardNum, the reverse of the declaration order. An unset field prints as null, e.g.
	 * "WD20_CardRecharge:[_h_snId=null,...".
	 */
	@Override
	public String toString() {
		return "WD20_CardRecharge:" +
				"[_h_snId=" + _h_snId  +
				",_h_userId=" + _h_userId +
				",_h_cardNum=" + _h_cardNum +
				",_h_orderId=" + _h_orderId +
				",_h_cinemaId=" + _h_cinemaId +
				",_h_cinemaName=" + _h_cinemaName +
				",_h_balance=" + _h_balance +
				",_h_money=" + _h_money +
				",_h_payTime=" + _h_payTime +
				",_h_paymentType=" + _h_paymentType +
				",_h_rechargeTime=" + _h_rechargeTime +
				",_h_status=" + _h_status +
				",_h_type=" + _h_type +
				"]";
	}
}
