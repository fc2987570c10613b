/*
 * Serializable record of three String fields, _h_couponsNo, _w_errorCode and _w_errorDesc, each
 * with a plain getter and setter, plus a toString that writes them in that order.
 */
package com.mivarel.film.mobile.module.payment.entity;

import java.io.Serializable;

/**
 * 优惠券查询错误实体类
 *
 */
public class WD20_CouponError implements Serializable {

	private static final long serialVersionUID = 4455920952806031918L;
	private String _h_couponsNo;
	private String _w_errorCode;
	private String _w_errorDesc;
	
	public String get_h_couponsNo() {
		return _h_couponsNo;
	}
	public void set_h_couponsNo(String _h_couponsNo) {
		this._h_couponsNo = _h_couponsNo;
	}
	public String get_w_errorCode() {
		return _w_errorCode;
	}
	public void set_w_errorCode(String _w_errorCode) {
		this._w_errorCode = _w_errorCode;
	}
	public String get_w_errorDesc() {
		return _w_errorDesc;
	}
	public void set_w_errorDesc(String _w_errorDesc) {
		this._w_errorDesc = _w_errorDesc;
	}
	/**
	 * Null fields print as "null": "C1", "E2" and no description give
	 * "WD20_CouponError:[_h_couponsNo=C1,_w_errorCode=E2,_w_errorDesc=null]".
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder() ;
		sb.append("WD20_CouponError:[") ;
		sb.append("_h_couponsNo=");
		sb.append(_h_couponsNo).append(",");
		
		sb.append("_w_errorCode=");
		sb.append(_w_errorCode).append(",");
		
		sb.append("_w_errorDesc=");
		sb.append(_w_errorDesc).append("]");
		
		return sb.toString();
	}

	
	
}
