/*
 * Request parameters for one page of a user's orders, filtered by state. state, page and pageSize
 * are Strings, so the receiver decides which values are accepted, not this bean. The field is
 * spelled userID with a capital D. The timestamp is the caller's own value, and
 * CustomResultOrdersBean carries a matching timestamp field on the result side.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

/**
 * 订单查询请求参数，timestamp 用来对应本次请求的结果
 */
public class DoQueryOrders_bySelfBean implements Serializable {

	private String userID;
	private String state;
	private String page;
	private String pageSize;
	private String timestamp;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
}
