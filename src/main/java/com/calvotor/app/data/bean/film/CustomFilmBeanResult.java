/*
 * Stores a FilmBeanResult next to a timestamp string so that a receiver can match the result to
 * the request that produced it. The class only keeps both references and never sets or compares
 * the timestamp.
 */
package com.calvotor.app.data.bean.film;

import com.mivarel.film.mobile.hessian.show.entity.FilmBeanResult;
import java.io.Serializable;

/**
 * 影片详情结果，带上请求时的 timestamp
 */
public class CustomFilmBeanResult implements Serializable {

	private String timestamp;
	private FilmBeanResult filmBeanResult;

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public FilmBeanResult getFilmBeanResult() {
		return filmBeanResult;
	}

	public void setFilmBeanResult(FilmBeanResult filmBeanResult) {
		this.filmBeanResult = filmBeanResult;
	}
}
