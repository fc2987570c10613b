/*
 * Request parameters for a user's rating of the client app: the type, grade, title and content of
 * the review, plus the author's id and nickname. All six fields are Strings, so grade has no
 * numeric range here, and each field stays null until its setter is called.
 */
package com.calvotor.app.data.bean.more;

import java.io.Serializable;

/**
 * 客户端评价请求参数
 */
public class Evaluate_bySelfBean implements Serializable {

	private String type;
	private String grade;
	private String title;
	private String content;
	private String userId;
	private String nickName;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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
