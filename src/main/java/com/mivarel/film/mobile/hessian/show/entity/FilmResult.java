/*
 * Carries a result code and description plus two FilmBean lists, hotFilms and willFilms, each
 * paired with its own order and code strings. Every setter stores its value as given, so unset
 * fields and lists stay null.
 */
package com.mivarel.film.mobile.hessian.show.entity;

import java.io.Serializable;
import java.util.List;

public class FilmResult implements Serializable {

	private static final long serialVersionUID = -676964397228416981L;

	/*
	 *  接口返回码
	 */
	private String resultCode;
	
	private String resultDesc;
	private String date;
	/**
	 * Stored by reference with no empty-list substitution, unlike the list setters in FilmBean, so
	 * callers must check for null before iterating hotFilms or willFilms.
	 */
	private List<FilmBean> hotFilms;
	private String hotOrder;
	private List<FilmBean> willFilms;
	private String willCode;
	private String willOrder;
	private String hotCode;

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public List<FilmBean> getHotFilms() {
		return hotFilms;
	}

	public void setHotFilms(List<FilmBean> hotFilms) {
		this.hotFilms = hotFilms;
	}

	public String getHotOrder() {
		return hotOrder;
	}

	public void setHotOrder(String hotOrder) {
		this.hotOrder = hotOrder;
	}

	public List<FilmBean> getWillFilms() {
		return willFilms;
	}

	public void setWillFilms(List<FilmBean> willFilms) {
		this.willFilms = willFilms;
	}

	public String getWillOrder() {
		return willOrder;
	}

	public void setWillOrder(String willOrder) {
		this.willOrder = willOrder;
	}

	public String getHotCode() {
		return hotCode;
	}

	public void setHotCode(String hotCode) {
		this.hotCode = hotCode;
	}

	public String getWillCode() {
		return willCode;
	}

	public void setWillCode(String willCode) {
		this.willCode = willCode;
	}

	@Override
	public String toString() {
		// Only resultCode and resultDesc are printed; the date, both film lists and their order
		// and code strings never appear in this output.
		StringBuilder builder = new StringBuilder("FilmResult:[");
		builder.append("resultCode=").append(resultCode).append(",");
		builder.append("resultDesc=").append(resultDesc).append("]");
		return builder.toString();
	}
	
}
