/*
 * Wraps one FilmBean together with a result code and a description, and stores every value exactly
 * as given, with no defaults.
 */
package com.mivarel.film.mobile.hessian.show.entity;

import java.io.Serializable;

public class FilmBeanResult implements Serializable {
	private static final long serialVersionUID = -1137241946437597817L;

	/**
	 * 接口返回码
	 */
	private String resultCode;

	/**
	 * 接口返回信息描述；
	 */
	private String resultDesc;
	private FilmBean film;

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

	public FilmBean getFilm() {
		return film;
	}

	public void setFilm(FilmBean film) {
		this.film = film;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("FilmBeanResult:[");
		sb.append("resultCode=").append(resultCode).append(",");
		sb.append("resultDesc=").append(resultDesc).append(",");
		// A null film prints as nothing after "film=" rather than as "null"; otherwise the film's
		// own toString supplies the full field dump.
		sb.append("film=").append(film==null ? "" : film.toString()).append("]");
		return sb.toString();
	}
}
