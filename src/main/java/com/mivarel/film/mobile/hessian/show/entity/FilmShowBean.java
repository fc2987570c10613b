/*
 * Describes one showing of a film. Each field is filled through a setter that replaces a value
 * flagged by HessianUtil.isNull with a default. Identifier, language, dimension and hall fields
 * fall back to "", start and end times to "00:00", and prices and seat counts to "0"; _w_exChange
 * falls back to a newly constructed WD20_Exchange. A FilmBean holds a list of these in
 * _w_showFilm, and toString prints every field on one line.
 */
package com.mivarel.film.mobile.hessian.show.entity;

import com.mivarel.film.mobile.util.HessianUtil;

import java.io.Serializable;

public class FilmShowBean implements Serializable {

	private static final long serialVersionUID = 6444380940733405179L;
	private String _h_showPK;
	private String _h_filmId;
	private String _h_filmPK;
	private String _h_filmCode;
	private String _h_startTime;
	private String _w_endTime;
	private String _h_lang;
	private String _h_dimensional;
	private String _h_hallId;
	private String _h_hallName;
	/**
	 * Prices and seat counts are held as text; their setters turn a flagged input into "0", so
	 * readers get that string rather than null once the setter has run.
	 */
	private String _h_price;
	private String _h_onlinePrice;
	private String _w_totalSeat;
	private String _w_surplusSeat;
	private WD20_Exchange _w_exChange;

	public String get_h_showPK() {
		return _h_showPK;
	}

	public void set_h_showPK(String showPK) {
		this._h_showPK = HessianUtil.isNull(showPK) ? "" : showPK;
	}

	public String get_h_filmId() {
		return _h_filmId;
	}

	public void set_h_filmId(String filmId) {
		this._h_filmId = HessianUtil.isNull(filmId) ? "" : filmId;
	}

	public String get_h_filmPK() {
		return _h_filmPK;
	}

	public void set_h_filmPK(String _h_filmPK) {
		this._h_filmPK = HessianUtil.isNull(_h_filmPK) ? "" : _h_filmPK;
	}

	public String get_h_filmCode() {
		return _h_filmCode;
	}

	public void set_h_filmCode(String _h_filmCode) {
		this._h_filmCode = HessianUtil.isNull(_h_filmCode) ? "" : _h_filmCode;
	}

	public String get_h_startTime() {
		return _h_startTime;
	}

	public void set_h_startTime(String startTime) {
		// A flagged start time becomes "00:00": for example, set_h_startTime(null) makes
		// get_h_startTime() return "00:00". set_w_endTime uses the same default.
		this._h_startTime = HessianUtil.isNull(startTime) ? "00:00" : startTime;
	}

	public String get_w_endTime() {
		return _w_endTime;
	}

	public void set_w_endTime(String _w_endTime) {
		this._w_endTime = HessianUtil.isNull(_w_endTime) ? "00:00" : _w_endTime;
	}

	public String get_h_lang() {
		return _h_lang;
	}

	public void set_h_lang(String _h_lang) {
		this._h_lang = HessianUtil.isNull(_h_lang) ? "" : _h_lang;
	}

	public String get_h_dimensional() {
		return _h_dimensional;
	}

	public void set_h_dimensional(String dimensional) {
		this._h_dimensional = HessianUtil.isNull(dimensional) ? "" : dimensional;
	}

	public String get_h_hallId() {
		return _h_hallId;
	}

	public void set_h_hallId(String hallId) {
		this._h_hallId = HessianUtil.isNull(hallId) ? "" : hallId;
	}

	public String get_h_hallName() {
		return _h_hallName;
	}

	public void set_h_hallName(String hallName) {
		this._h_hallName = HessianUtil.isNull(hallName) ? "" : hallName;
	}

	public String get_h_price() {
		return _h_price;
	}

	public void set_h_price(String price) {
		this._h_price = HessianUtil.isNull(price) ? "0" : price;
	}

	public String get_h_onlinePrice() {
		return _h_onlinePrice;
	}

	public void set_h_onlinePrice(String onlinePrice) {
		this._h_onlinePrice = HessianUtil.isNull(onlinePrice) ? "0" : onlinePrice;
	}

	public String get_w_totalSeat() {
		return _w_totalSeat;
	}

	public void set_w_totalSeat(String totalSeat) {
		this._w_totalSeat = HessianUtil.isNull(totalSeat) ? "0" : totalSeat;
	}

	public String get_w_surplusSeat() {
		return _w_surplusSeat;
	}

	public void set_w_surplusSeat(String surplusSeat) {
		this._w_surplusSeat = HessianUtil.isNull(surplusSeat) ? "0" : surplusSeat;
	}

	public WD20_Exchange get_w_exChange() {
		return _w_exChange;
	}

	public void set_w_exChange(WD20_Exchange exChange) {
		// Only a plain null check is made here, not HessianUtil.isNull. A null argument stores a
		// newly constructed WD20_Exchange, so the getter never returns null after this call.
		this._w_exChange = exChange == null ? new WD20_Exchange() : exChange;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("FilmShowBean");
		builder.append("[");
		builder.append("_h_showPK=").append(_h_showPK).append(",");
		builder.append("_h_filmId=").append(_h_filmId).append(",");
		builder.append("_h_filmPK=").append(_h_filmPK).append(",");
		builder.append("_h_filmCode=").append(_h_filmCode).append(",");
		builder.append("_h_startTime=").append(_h_startTime).append(",");
		builder.append("_w_endTime=").append(_w_endTime).append(",");
		builder.append("_h_lang=").append(_h_lang).append(",");
		builder.append("_h_dimensional=").append(_h_dimensional).append(",");
		builder.append("_h_hallId=").append(_h_hallId).append(",");
		builder.append("_h_hallName=").append(_h_hallName).append(",");
		builder.append("_h_price=").append(_h_price).append(",");
		builder.append("_h_onlinePrice=").append(_h_onlinePrice).append(",");
		builder.append("_w_totalSeat=").append(_w_totalSeat).append(",");
		builder.append("_w_surplusSeat=").append(_w_surplusSeat).append(",");
		// Prints "[]" when _w_exChange is still null, which only happens if set_w_exChange was
		// never called. No comma follows because the closing bracket is appended next.
		builder.append("_w_exChange=").append(_w_exChange == null ? "[]" : _w_exChange.toString());
		builder.append("]");
		return builder.toString();
	}

}
