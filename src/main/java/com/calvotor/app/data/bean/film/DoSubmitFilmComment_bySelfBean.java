/*
 * Request parameters for posting a film comment: the film key, the comment text, and the author's
 * user id and nickname. The text is stored without trimming or checks, so an empty or null comment
 * passes through this bean unchanged. Any length or emptiness rule must be applied by the caller
 * or the receiver.
 */
package com.calvotor.app.data.bean.film;

import java.io.Serializable;

/**
 * 发表影片评论请求参数
 */
public class DoSubmitFilmComment_bySelfBean implements Serializable {

	private String filmPK;
	private String content;
	private String userId;
	private String nickName;

	public String getFilmPK() {
		return filmPK;
	}

	public void setFilmPK(String filmPK) {
		this.filmPK = filmPK;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
