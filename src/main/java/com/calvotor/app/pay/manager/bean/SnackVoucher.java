package com.calvotor.app.pay.manager.bean;

/**
 * Snack coupons used on a payment.
 */
public class SnackVoucher {
	/** in fen */
	private int discountPrice;
	/** the coupons, as the coupon page allots them */
	private String vouchers;

	public int getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(int discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getVouchers() {
		return vouchers;
	}

	public void setVouchers(String vouchers) {
		this.vouchers = vouchers;
	}
}
