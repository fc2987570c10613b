/*
 * Request parameters for the user's message list: user id, page, page size and lastNum, all
 * Strings. lastNum is stored as given, and the receiver decides how it combines with page and
 * pageSize; this bean does not.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

/**
 * 我的消息请求参数
 */
public class DoqueryUserMessages_bySelfBean implements Serializable {

	private String userId;
	private String page;
	private String pageSize;
	private String lastNum;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getLastNum() {
		return lastNum;
	}

	public void setLastNum(String lastNum) {
		this.lastNum = lastNum;
	}
}
