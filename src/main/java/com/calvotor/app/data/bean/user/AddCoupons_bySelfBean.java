/*
 * Request parameters for adding coupons to an order: the user, the order's snId, the cinema and a
 * list of coupon codes. The list is kept by reference, so any change the caller makes to it after
 * setCouponsCodes shows through getCouponsCodes.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换券加入订单请求参数
 */
public class AddCoupons_bySelfBean implements Serializable {

	private String userId;
	private String snId;
	private String cinemaId;
	private List<String> couponsCodes;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSnId() {
		return snId;
	}

	public void setSnId(String snId) {
		this.snId = snId;
	}

	public String getCinemaId() {
		return cinemaId;
	}

	public void setCinemaId(String cinemaId) {
		this.cinemaId = cinemaId;
	}

	public List<String> getCouponsCodes() {
		return couponsCodes;
	}

	public void setCouponsCodes(List<String> couponsCodes) {
		this.couponsCodes = couponsCodes;
	}
}
