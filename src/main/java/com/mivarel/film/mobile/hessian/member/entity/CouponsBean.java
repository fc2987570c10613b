/*
 * Represents one coupon: its id and number, original and actual amount, validity, send and
 * creation dates, state, memo, expiry flag and batch, along with h_page and h_pageSize paging
 * values in the same object. Amounts and dates are plain Strings, so any date check or sum means
 * parsing them first. Two String constants hold the texts for the expired and unexpired states.
 * toString covers only the fields from id through page size.
 */
package com.mivarel.film.mobile.hessian.member.entity;

import java.io.Serializable;

/**
 * 优惠券
 */
public class CouponsBean implements Serializable{

	/**
	 * A fixed value of 1 keeps serialized coupons compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * This class never compares h_expired with these constants; any caller that does should use
	 * equals, since they are Strings.
	 */
	public static final String EXPIRED = "已过期"; 
	public static final String UNEXPIRED = "未过期";
	
	private String h_couponsId;//优惠券ID
	/**
	 * h_money and h_realMoney are separate texts; nothing here derives one from the other or
	 * checks that the actual amount stays at or below the original.
	 */
	private String h_money;//原始金额
	/**
	 * Start and end dates are free text with no format or ordering check between them.
	 */
	private String h_beginDate;//有效开始日期
	private String h_realMoney;//优惠券实际金额
	private String h_endDate;//有效结束日期
	private String h_state;//优惠券状态
	private String h_memo;//优惠券说明
	private String h_expired;//是否过期
	/**
	 * Page number and page size are text; a caller must parse them, e.g. page "2" with size "10"
	 * starts at item 11.
	 */
	private String h_page;//页数
	private String h_pageSize;//页大小
	private String h_batchId;//批次ID
	private String h_sendDate;//发放日期
	private String h_createDate;//创建日期
	private String h_couponsNo;//优惠券号
	
	public String getH_couponsId() {
		return h_couponsId;
	}



	public void setH_couponsId(String h_couponsId) {
		this.h_couponsId = h_couponsId;
	}



	public String getH_money() {
		return h_money;
	}



	public void setH_money(String h_money) {
		this.h_money = h_money;
	}



	public String getH_beginDate() {
		return h_beginDate;
	}



	public void setH_beginDate(String h_beginDate) {
		this.h_beginDate = h_beginDate;
	}



	public String getH_realMoney() {
		return h_realMoney;
	}



	public void setH_realMoney(String h_realMoney) {
		this.h_realMoney = h_realMoney;
	}



	public String getH_endDate() {
		return h_endDate;
	}



	public void setH_endDate(String h_endDate) {
		this.h_endDate = h_endDate;
	}



	public String getH_state() {
		return h_state;
	}



	public void setH_state(String h_state) {
		this.h_state = h_state;
	}



	public String getH_memo() {
		return h_memo;
	}



	public void setH_memo(String h_memo) {
		this.h_memo = h_memo;
	}



	public String getH_expired() {
		return h_expired;
	}



	public void setH_expired(String h_expired) {
		this.h_expired = h_expired;
	}



	public String getH_page() {
		return h_page;
	}



	public void setH_page(String h_page) {
		this.h_page = h_page;
	}



	public String getH_pageSize() {
		return h_pageSize;
	}



	public void setH_pageSize(String h_pageSize) {
		this.h_pageSize = h_pageSize;
	}



	public String getH_batchId() {
		return h_batchId;
	}



	public void setH_batchId(String h_batchId) {
		this.h_batchId = h_batchId;
	}



	public String getH_sendDate() {
		return h_sendDate;
	}



	public void setH_sendDate(String h_sendDate) {
		this.h_sendDate = h_sendDate;
	}

	public String getH_createDate() {
		return h_createDate;
	}



	public void setH_createDate(String h_createDate) {
		this.h_createDate = h_createDate;
	}



	public String getH_couponsNo() {
		return h_couponsNo;
	}



	public void setH_couponsNo(String h_couponsNo) {
		this.h_couponsNo = h_couponsNo;
	}



	@Override
	public String toString() {
		// h_batchId, h_sendDate, h_createDate and h_couponsNo are not printed, so two coupons that
		// differ only in those give identical text.
		StringBuilder sb = new StringBuilder();
		sb.append("couponsBean:[");
		sb.append("h_couponsId="+h_couponsId+", ");
		sb.append("h_money="+h_money+", ");
		sb.append("h_beginDate="+h_beginDate+", ");
		sb.append("h_realMoney="+h_realMoney+", ");
		sb.append("h_endDate="+h_endDate+", ");
		sb.append("h_state="+h_state+", ");
		sb.append("h_memo="+h_memo+", ");
		sb.append("h_expired="+h_expired+", ");
		sb.append("h_page="+h_page+", ");
		sb.append("h_pageSize="+h_pageSize);
		sb.append("]");
		return sb.toString();
	}
	
	
}
