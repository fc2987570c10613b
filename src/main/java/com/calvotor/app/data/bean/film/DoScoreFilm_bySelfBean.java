/*
 * Request parameters for a user's liking score for a film. The score is held as a String, so no
 * range or numeric check applies here, and whatever the caller sets is stored.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

/**
 * 影片喜欢度评分请求参数
 */
public class DoScoreFilm_bySelfBean implements Serializable {

	private String filmPK;
	private String userId;
	private String score;

	public String getFilmPK() {
		return filmPK;
	}

	public void setFilmPK(String filmPK) {
		this.filmPK = filmPK;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
