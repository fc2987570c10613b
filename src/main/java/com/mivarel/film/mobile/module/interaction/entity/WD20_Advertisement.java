/*
 * Serializable advertisement record made of thirteen String fields, eight with the _h_ prefix and
 * five with _w_, each with a getter and setter that store and return the value unchanged, plus a
 * toString that lists most of them on one line.
 */
package com.mivarel.film.mobile.module.interaction.entity;

import java.io.Serializable;

/**
 * 广告实体类
 */
public class WD20_Advertisement implements Serializable {

	private static final long serialVersionUID = -3489617148019211279L;
	/**
	 * Every field starts as null and keeps whatever string a setter passes, with no checking or
	 * trimming.
	 */
	private String _h_adId;
	private String _h_infoTitle;
	private String _h_imgUrl;
	private String _h_softUrl;
	private String _h_addTime;
	private String _h_content;
	private String _h_cityCode;
	private String _h_cateId;
	/**
	 * The _w_ fields follow the _h_ ones here and in toString, but toString leaves out _w_userId
	 * and _w_idCode.
	 */
	private String _w_stopDate;
	private String _w_size;
	private String _w_userId;
	private String _w_idCode;
	private String _w_time;

	public String get_h_adId() {
		return _h_adId;
	}

	public void set_h_adId(String _h_adId) {
		this._h_adId = _h_adId;
	}

	public String get_h_infoTitle() {
		return _h_infoTitle;
	}

	public void set_h_infoTitle(String _h_infoTitle) {
		this._h_infoTitle = _h_infoTitle;
	}

	public String get_h_imgUrl() {
		return _h_imgUrl;
	}

	public void set_h_imgUrl(String _h_imgUrl) {
		this._h_imgUrl = _h_imgUrl;
	}

	public String get_h_softUrl() {
		return _h_softUrl;
	}

	public void set_h_softUrl(String _h_softUrl) {
		this._h_softUrl = _h_softUrl;
	}

	public String get_h_addTime() {
		return _h_addTime;
	}

	public void set_h_addTime(String _h_addTime) {
		this._h_addTime = _h_addTime;
	}

	public String get_h_content() {
		return _h_content;
	}

	public void set_h_content(String _h_content) {
		this._h_content = _h_content;
	}

	public String get_h_cityCode() {
		return _h_cityCode;
	}

	public void set_h_cityCode(String _h_cityCode) {
		this._h_cityCode = _h_cityCode;
	}

	public String get_h_cateId() {
		return _h_cateId;
	}

	public void set_h_cateId(String _h_cateId) {
		this._h_cateId = _h_cateId;
	}

	public String get_w_stopDate() {
		return _w_stopDate;
	}

	public void set_w_stopDate(String _w_stopDate) {
		this._w_stopDate = _w_stopDate;
	}

	public String get_w_size() {
		return _w_size;
	}

	public void set_w_size(String _w_size) {
		this._w_size = _w_size;
	}

	public String get_w_userId() {
		return _w_userId;
	}

	public void set_w_userId(String _w_userId) {
		this._w_userId = _w_userId;
	}

	public String get_w_idCode() {
		return _w_idCode;
	}

	public void set_w_idCode(String _w_idCode) {
		this._w_idCode = _w_idCode;
	}

	public String get_w_time() {
		return _w_time;
	}

	public void set_w_time(String _w_time) {
		this._w_time = _w_time;
	}

	public String toString() {
		String msg = null;
		if (this == null) {
			msg = "WD20_Advertisement:[]";
		} else {
			// Concatenation prints a null field as "null", and the first label has a space before
			// its equals sign, so a record with only _h_adId set to "7" begins
			// "WD20_Advertisement:[_h_adId =7,_h_infoTitle=null," and ends ",_w_time=null]".
			msg = "WD20_Advertisement:[" + "_h_adId =" + _h_adId + ","
					+ "_h_infoTitle=" + _h_infoTitle + ","
					+ "_h_imgUrl=" + _h_imgUrl + ","
					+ "_h_softUrl=" + _h_softUrl + ","
					+ "_h_addTime=" + _h_addTime + ","
					+ "_h_content=" + _h_content + ","
					+ "_h_cityCode=" + _h_cityCode + ","
					+ "_h_cateId=" + _h_cateId + ","
					+ "_w_stopDate=" + _w_stopDate + ","
					+ "_w_size=" + _w_size + ","
					+ "_w_time=" + _w_time  + "]";
		}
		return msg;
	}
}
