/*
 * Carries one consultation submission as six serializable String fields, each with a plain getter
 * and setter. Nothing is checked or defaulted, so any field may be null or empty until a caller
 * sets it. toString joins every field in declaration order, so the whole submission shows up in
 * one log line.
 */
package com.mivarel.film.mobile.hessian.consultation.entity;

import java.io.Serializable;

/**
 * 咨询
 */
public class ConsultationBean implements Serializable{


	/**
	 * A fixed stream identifier keeps earlier serialized instances readable after recompiling;
	 * changing it makes Java serialization reject them with InvalidClassException.
	 */
	private static final long serialVersionUID = 8912541465268995006L;
	private String _h_userId;//用户ID
	private String _h_title;//标题
	private String _h_content;//内容
	private String _h_email;//邮箱
	private String _h_mobile;//手机号
	private String _w_mac;

	public String get_h_userId() {
		return _h_userId;
	}

	public void set_h_userId(String _h_userId) {
		this._h_userId = _h_userId;
	}

	public String get_h_title() {
		return _h_title;
	}

	public void set_h_title(String _h_title) {
		this._h_title = _h_title;
	}

	public String get_h_content() {
		return _h_content;
	}

	public void set_h_content(String _h_content) {
		this._h_content = _h_content;
	}

	public String get_h_email() {
		return _h_email;
	}

	public void set_h_email(String _h_email) {
		this._h_email = _h_email;
	}

	public String get_h_mobile() {
		return _h_mobile;
	}

	public void set_h_mobile(String _h_mobile) {
		this._h_mobile = _h_mobile;
	}

	public String get_w_mac() {
		return _w_mac;
	}

	public void set_w_mac(String _w_mac) {
		this._w_mac = _w_mac;
	}


	/**
	 * Unset fields print as the text null, e.g. a fresh bean gives
	 * ConsultationBean:[_h_userId=null,_h_title=null,_h_content=null,_h_email=null,_h_mobile=null,_w_mac=null].
	 */
	@Override
	public String toString() {
		StringBuilder sb  = new StringBuilder();
		sb.append("ConsultationBean:[");
		sb.append("_h_userId=");
		sb.append(_h_userId);
		sb.append(",");
		sb.append("_h_title=");
		sb.append(_h_title);
		sb.append(",");
		sb.append("_h_content=");
		sb.append(_h_content);
		sb.append(",");
		sb.append("_h_email=");
		sb.append(_h_email);
		sb.append(",");
		sb.append("_h_mobile=");
		sb.append(_h_mobile);
		sb.append(",");
		sb.append("_w_mac=");
		sb.append(_w_mac);
		sb.append("]");
		return sb.toString();
	}
}
