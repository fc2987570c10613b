/*
 * Serializable record of sixteen String fields, each with a getter and setter that store and
 * return the value unchanged, plus a toString that writes only _h_voucherNumber and
 * _h_voucherType.
 */
package com.mivarel.film.mobile.module.payment.entity;

import java.io.Serializable;

/**
 * 影票交换实体类
 *
 */
public class WD20_TtmExchangeTicket implements Serializable {

	/**
	 * 影票交换实体类
	 */
	private static final long	serialVersionUID	= -5718537213278997120L;
	private String        _h_pid ;
	private String        _h_voucherNumber ;

	/**
	 * _h_password and the two Md5 fields are held exactly as set; nothing here computes or checks
	 * a hash, so the Md5 fields match the plain ones only if the caller made them so.
	 */
	private String        _h_password ;
	private String        _h_voucherNumberMd5 ;
	private String        _h_passwordMd5 ;

	/**
	 * _h_status, _h_lockNo and _h_voucherType accept any string, since no setter validates its
	 * input.
	 */
	private String        _h_status ;
	private String        _h_id ;
	private String        _h_lockNo ;
	
	private String        _h_useTime ;
	private String        _h_snid ;
	private String        _h_voucherType ;
	
	/**
	 * _h_faceValue is kept as text, so any numeric parsing or arithmetic on it is left to callers.
	 */
	private String        _h_faceValue  ;
	private String        _h_seats  ;
	/**
	 * _h_createTime, _h_motifyTime and _h_deleteTime are plain Strings with no format enforced
	 * here.
	 */
	private String        _h_createTime  ;     
	private String        _h_motifyTime  ;        
	private String        _h_deleteTime  ;
	
	
	public String get_h_pid() {
		return _h_pid;
	}
	public void set_h_pid(String _h_pid) {
		this._h_pid = _h_pid;
	}
	public String get_h_voucherNumber() {
		return _h_voucherNumber;
	}
	public void set_h_voucherNumber(String _h_voucherNumber) {
		this._h_voucherNumber = _h_voucherNumber;
	}
	public String get_h_password() {
		return _h_password;
	}
	public void set_h_password(String _h_password) {
		this._h_password = _h_password;
	}
	public String get_h_voucherNumberMd5() {
		return _h_voucherNumberMd5;
	}
	public void set_h_voucherNumberMd5(String _h_voucherNumberMd5) {
		this._h_voucherNumberMd5 = _h_voucherNumberMd5;
	}
	public String get_h_passwordMd5() {
		return _h_passwordMd5;
	}
	public void set_h_passwordMd5(String _h_passwordMd5) {
		this._h_passwordMd5 = _h_passwordMd5;
	}
	public String get_h_status() {
		return _h_status;
	}
	public void set_h_status(String _h_status) {
		this._h_status = _h_status;
	}
	public String get_h_id() {
		return _h_id;
	}
	public void set_h_id(String _h_id) {
		this._h_id = _h_id;
	}
	public String get_h_lockNo() {
		return _h_lockNo;
	}
	public void set_h_lockNo(String _h_lockNo) {
		this._h_lockNo = _h_lockNo;
	}
	public String get_h_useTime() {
		return _h_useTime;
	}
	public void set_h_useTime(String _h_useTime) {
		this._h_useTime = _h_useTime;
	}
	public String get_h_snid() {
		return _h_snid;
	}
	public void set_h_snid(String _h_snid) {
		this._h_snid = _h_snid;
	}
	public String get_h_voucherType() {
		return _h_voucherType;
	}
	public void set_h_voucherType(String _h_voucherType) {
		this._h_voucherType = _h_voucherType;
	}
	public String get_h_faceValue() {
		return _h_faceValue;
	}
	public void set_h_faceValue(String _h_faceValue) {
		this._h_faceValue = _h_faceValue;
	}
	public String get_h_seats() {
		return _h_seats;
	}
	public void set_h_seats(String _h_seats) {
		this._h_seats = _h_seats;
	}
	public String get_h_createTime() {
		return _h_createTime;
	}
	public void set_h_createTime(String _h_createTime) {
		this._h_createTime = _h_createTime;
	}
	public String get_h_motifyTime() {
		return _h_motifyTime;
	}
	public void set_h_motifyTime(String _h_motifyTime) {
		this._h_motifyTime = _h_motifyTime;
	}
	public String get_h_deleteTime() {
		return _h_deleteTime;
	}
	public void set_h_deleteTime(String _h_deleteTime) {
		this._h_deleteTime = _h_deleteTime;
	}
	/**
	 * Every other field, the password ones included, is left out; voucher "V9" of type "2" gives
	 * "WD20_TtmExchangeTicket:[_h_voucherNumber=V9,_h_voucherType=2]", and a null field prints
	 * "null".
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder() ;
		sb.append("WD20_TtmExchangeTicket:[");
		sb.append("_h_voucherNumber=").append(this._h_voucherNumber)
		  .append(",").append("_h_voucherType=").append(this._h_voucherType);
		sb.append("]");
		return sb.toString() ;
	}

}
