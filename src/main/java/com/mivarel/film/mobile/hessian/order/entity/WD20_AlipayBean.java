/*
 * Carries the values needed to build a payment request as plain text, each with a getter and
 * setter: partner and seller accounts, order name, description and price, a notify address and an
 * RSA key pair. toString lists them all but hides the private key.
 */
package com.mivarel.film.mobile.hessian.order.entity;

import java.io.Serializable;

public class WD20_AlipayBean implements Serializable {
	private static final long serialVersionUID = 7686577645688413017L;
	private String _h_partner;			 // 合作身份者ID
	private String _h_seller;			 // 收款支付宝账号
	private String _h_snId;
	private String _h_orderName;
	private String _h_orderInfo;
	/**
	 * The price is kept as text, so this bean does no rounding and no format check.
	 */
	private String _h_orderPice;
	private String _h_notifyUrl; 
	/**
	 * Stored as plain text. toString prints "***" when it is set and null when it is unset, while
	 * the getter returns the full value.
	 */
	private String _h_rsaPrivate;
	/**
	 * Unlike the private key, this is printed in full by toString.
	 */
	private String _h_rsaPublic;
	public String get_h_partner() {
		return _h_partner;
	}
	public void set_h_partner(String _h_partner) {
		this._h_partner = _h_partner;
	}
	public String get_h_seller() {
		return _h_seller;
	}
	public void set_h_seller(String _h_seller) {
		this._h_seller = _h_seller;
	}
	public String get_h_snId() {
		return _h_snId;
	}
	public void set_h_snId(String _h_snId) {
		this._h_snId = _h_snId;
	}
	public String get_h_orderName() {
		return _h_orderName;
	}
	public void set_h_orderName(String _h_orderName) {
		this._h_orderName = _h_orderName;
	}
	public String get_h_orderInfo() {
		return _h_orderInfo;
	}
	public void set_h_orderInfo(String _h_orderInfo) {
		this._h_orderInfo = _h_orderInfo;
	}
	public String get_h_orderPice() {
		return _h_orderPice;
	}
	public void set_h_orderPice(String _h_orderPice) {
		this._h_orderPice = _h_orderPice;
	}
	public String get_h_notifyUrl() {
		return _h_notifyUrl;
	}
	public void set_h_notifyUrl(String _h_notifyUrl) {
		this._h_notifyUrl = _h_notifyUrl;
	}
	public String get_h_rsaPrivate() {
		return _h_rsaPrivate;
	}
	public void set_h_rsaPrivate(String _h_rsaPrivate) {
		this._h_rsaPrivate = _h_rsaPrivate;
	}
	public String get_h_rsaPublic() {
		return _h_rsaPublic;
	}
	public void set_h_rsaPublic(String _h_rsaPublic) {
		this._h_rsaPublic = _h_rsaPublic;
	}
	
	/**
	 * Lists every field in declaration order; the private key's value is masked.
	 */
	@Override
	public String toString() {
		return "WD20_AlipayBean:[_h_partner\t="+_h_partner+",_h_seller="+_h_seller+",_h_snId="+_h_snId
				+",_h_orderName="+_h_orderName+",_h_orderInfo="+_h_orderInfo
				+",_h_orderPice="+_h_orderPice+",_h_notifyUrl="+_h_notifyUrl+",_h_rsaPrivate="+(_h_rsaPrivate == null ? null : "***")
				+",_h_rsaPublic="+_h_rsaPublic
				+"]";
	}

	

}
