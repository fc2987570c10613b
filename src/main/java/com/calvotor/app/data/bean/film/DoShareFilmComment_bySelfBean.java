/*
 * Request parameters for sharing one comment: the review id, the sharing user's id and the film's
 * key. It has the same three String fields as DoDeleteFilmComment_bySelfBean but is a separate
 * type.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

/**
 * 分享影片评论请求参数
 */
public class DoShareFilmComment_bySelfBean implements Serializable {

	private String reviewId;
	private String userId;
	private String filmPK;

	public String getReviewId() {
		return reviewId;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getFilmPK() {
		return filmPK;
	}

	public void setFilmPK(String filmPK) {
		this.filmPK = filmPK;
	}
}
