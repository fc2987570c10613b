/*
 * A mutable holder for one payment selection: goods info, verification code, context id and order
 * id, plus the chosen activity, the ticket and snack vouchers, the stored-card payment and the
 * external payment. Nothing is validated, and each field stays null until its setter is called.
 * Fields and accessors are interleaved, so orderId and the object fields are declared after their
 * getters.
 */
package com.calvotor.app.pay.manager.bean;

public class SelectBean {


	private String goodInfo;

	/**
	 * 验证码
	 */
	private String verifyCode;

	private String contextId;

	public String getGoodInfo() {
		return goodInfo;
	}

	public void setGoodInfo(String goodInfo) {
		this.goodInfo = goodInfo;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * Returns the ActivityBean field; despite the name, this is not an Android activity.
	 */
	public ActivityBean getActivity() {
		return activity;
	}

	public void setActivity(ActivityBean activity) {
		this.activity = activity;
	}

	public TicketVoucher getTicketVoucher() {
		return ticketVoucher;
	}

	public void setTicketVoucher(TicketVoucher ticketVoucher) {
		this.ticketVoucher = ticketVoucher;
	}

	public SnackVoucher getSnackVoucher() {
		return snackVoucher;
	}

	public void setSnackVoucher(SnackVoucher snackVoucher) {
		this.snackVoucher = snackVoucher;
	}

	public StoredCardPayment getCardPayment() {
		return cardPayment;
	}

	public void setCardPayment(StoredCardPayment cardPayment) {
		this.cardPayment = cardPayment;
	}

	public ExternalPayment getExternalPayment() {
		return externalPayment;
	}

	public void setExternalPayment(ExternalPayment externalPayment) {
		this.externalPayment = externalPayment;
	}

	private String orderId;

	/**
	 * 活动
	 */
	private ActivityBean activity;

	/**
	 * 票的抵用券
	 */
	private TicketVoucher ticketVoucher;

	/**
	 * 小卖的抵用券
	 */
	private SnackVoucher snackVoucher;

	/**
	 * 交易卡
	 */
	private StoredCardPayment cardPayment;

	/**
	 * 外部多种支付方式
	 */
	private ExternalPayment externalPayment;

}
