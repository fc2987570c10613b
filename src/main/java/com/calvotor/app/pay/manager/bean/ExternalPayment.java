package com.calvotor.app.pay.manager.bean;

/**
 * The part of a payment made through an outside channel (Alipay, WeChat, bank pages).
 */
public class ExternalPayment {
	/** in fen */
	private int paymentPrice;
	/** the pay method id */
	private int paymentType;
	/** where the channel returns to */
	private String returnUrl;

	public int getPaymentPrice() {
		return paymentPrice;
	}

	public void setPaymentPrice(int paymentPrice) {
		this.paymentPrice = paymentPrice;
	}

	public int getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(int paymentType) {
		this.paymentType = paymentType;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
}
