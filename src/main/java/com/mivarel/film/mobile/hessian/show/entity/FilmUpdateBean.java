/*
 * Pairs a FilmBean with an order string and a list of strings, storing all three as given with no
 * defaults or null substitution.
 */
package com.mivarel.film.mobile.hessian.show.entity;

import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;
import java.util.List;

public class FilmUpdateBean implements Serializable {
	private static final long serialVersionUID = -5829285553318075061L;
	private String _w_orderNum;
	private List<String> _w_updates;
	private FilmBean _w_film;

	public String get_w_orderNum() {
		return _w_orderNum;
	}

	public void set_w_orderNum(String orderNum) {
		this._w_orderNum = orderNum;
	}

	public List<String> get_w_updates() {
		return _w_updates;
	}

	public void set_w_updates(List<String> updates) {
		this._w_updates = updates;
	}

	public FilmBean get_w_film() {
		return _w_film;
	}

	public void set_w_film(FilmBean film) {
		this._w_film = film;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("FilmUpdateBean=[");
		builder.append("_w_orderNum=").append(_w_orderNum).append(",");
		// StringBuilder.append(Object) writes "null" for a missing film and otherwise uses
		// FilmBean.toString, nesting the whole film dump here.
		builder.append("_w_film=").append(_w_film).append(",");
		// The list prints as "[]" when HessianUtil.listIsEmpty flags it and through
		// HessianUtil.listToString otherwise, and the closing bracket follows it.
		builder.append("_w_updates=")
				.append(HessianUtil.listIsEmpty(_w_updates) ? "[]"
						: HessianUtil.listToString(_w_updates)).append("]");
		return builder.toString();
	}
}
