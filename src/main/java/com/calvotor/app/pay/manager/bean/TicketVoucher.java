package com.calvotor.app.pay.manager.bean;

/**
 * Ticket coupons used on a payment.
 */
public class TicketVoucher {
	/** in fen */
	private int discountPrice;
	/** the coupons, as the coupon page allots them to the seats */
	private String voucher;

	public int getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(int discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getVoucher() {
		return voucher;
	}

	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}
}
