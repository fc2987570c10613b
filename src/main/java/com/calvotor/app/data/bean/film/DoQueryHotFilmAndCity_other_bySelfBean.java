/*
 * Request parameters for the incremental hot-film query: a city code, a date and a user id, all
 * Strings. The leading underscores carry into the accessor names get_cityCode and get_userId, so
 * any code that looks these properties up by name must use those exact forms.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

/**
 * 热映影片增量查询（其他网络）请求参数
 */
public class DoQueryHotFilmAndCity_other_bySelfBean implements Serializable {

	private String _cityCode;
	private String date;
	private String _userId;

	public String get_cityCode() {
		return _cityCode;
	}

	public void set_cityCode(String _cityCode) {
		this._cityCode = _cityCode;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String get_userId() {
		return _userId;
	}

	public void set_userId(String _userId) {
		this._userId = _userId;
	}
}
