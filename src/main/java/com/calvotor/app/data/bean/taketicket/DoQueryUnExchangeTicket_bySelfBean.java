/*
 * Carries only the user id whose uncollected tickets are being queried. It is null until set.
 */
package com.calvotor.app.data.bean.taketicket;

import java.io.Serializable;

/**
 * 未取票查询请求参数
 */
public class DoQueryUnExchangeTicket_bySelfBean implements Serializable {

	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
