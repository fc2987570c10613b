/*
 * Request parameters for a film's details and stills, given as a film key and a user id. The
 * timestamp is an opaque String chosen by the caller. This class never generates it, so the caller
 * must set a value on each request it wants to match later.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

/**
 * 影片详情、影片剧照请求参数，timestamp 用来对应本次请求的结果
 */
public class DoQueryFilmInfo_bySelfBean implements Serializable {

	private String filmPk;
	private String userId;
	private String timestamp;

	public String getFilmPk() {
		return filmPk;
	}

	public void setFilmPk(String filmPk) {
		this.filmPk = filmPk;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
