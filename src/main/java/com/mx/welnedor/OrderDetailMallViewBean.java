/*
 * Carries a snack order for its detail page: ids, the order and refund status codes at order and
 * sub-order level, expiry, refund permission with its reason, snack amount, invoice link, pickup
 * code and QR text, cinema id, failure tips, the snack list, and the total and paid prices. Each
 * field is kept by a plain getter and setter; nothing here derives one field from another, so a
 * caller filling the bean must keep them consistent.
 */
package com.mx.welnedor;

import java.io.Serializable;
import java.util.List;

/**
 * A snack order as its detail page shows it.
 */
public class OrderDetailMallViewBean implements Serializable {
    private String mOrderId;
    private int mOrderStatus;
    /**
     * Held apart from mOrderStatus, so the shown status can differ from the order status; both are
     * ints that start at 0.
     */
    private int mShowOrderStatus;
    private int mRefundStatus;
    /**
     * The three sub fields are separate from the order-level status and refund fields, and all are
     * 0 until set.
     */
    private int mSubOrderStatus;
    private int mSubRefundStatus;
    private int mSubRefundOrderStatus;
    /**
     * Boxed and null until set; check for null before unboxing it to a long.
     */
    private Long mExpiryDate;
    /**
     * False until set; mNotRefundReason is a separate text that nothing here clears when the flag
     * is true.
     */
    private boolean mAllowRefund;
    private String mNotRefundReason;
    private int mSnackAmount;
    private String mSnackInvoiceUrl;
    private String mPickupCode;
    private String mElectronicQR;
    /**
     * An int here, unlike the String cinema ids of the jump beans.
     */
    private int mCinemaId;
    private String mSnackFailTips;
    /**
     * Has no initializer, so getSnacks returns null until setSnacks is called; iterate only after
     * a null check.
     */
    private List<SnackViewBean> mSnacks;
    /**
     * Total and paid amounts are separate ints; nothing here computes a discount from them, e.g.
     * 5000 and 4200 are stored just as given.
     */
    private int mTotalPrice;
    private int mRealPay;

    public String getOrderId() {
        return mOrderId;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public int getOrderStatus() {
        return mOrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.mOrderStatus = orderStatus;
    }

    public int getShowOrderStatus() {
        return mShowOrderStatus;
    }

    public void setShowOrderStatus(int showOrderStatus) {
        this.mShowOrderStatus = showOrderStatus;
    }

    public int getRefundStatus() {
        return mRefundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.mRefundStatus = refundStatus;
    }

    public int getSubOrderStatus() {
        return mSubOrderStatus;
    }

    public void setSubOrderStatus(int subOrderStatus) {
        this.mSubOrderStatus = subOrderStatus;
    }

    public int getSubRefundStatus() {
        return mSubRefundStatus;
    }

    public void setSubRefundStatus(int subRefundStatus) {
        this.mSubRefundStatus = subRefundStatus;
    }

    public int getSubRefundOrderStatus() {
        return mSubRefundOrderStatus;
    }

    public void setSubRefundOrderStatus(int subRefundOrderStatus) {
        this.mSubRefundOrderStatus = subRefundOrderStatus;
    }

    public Long getExpiryDate() {
        return mExpiryDate;
    }

    public void setExpiryDate(Long expiryDate) {
        this.mExpiryDate = expiryDate;
    }

    public boolean isAllowRefund() {
        return mAllowRefund;
    }

    public void setAllowRefund(boolean allowRefund) {
        this.mAllowRefund = allowRefund;
    }

    public String getNotRefundReason() {
        return mNotRefundReason;
    }

    public void setNotRefundReason(String notRefundReason) {
        this.mNotRefundReason = notRefundReason;
    }

    public int getSnackAmount() {
        return mSnackAmount;
    }

    public void setSnackAmount(int snackAmount) {
        this.mSnackAmount = snackAmount;
    }

    public String getSnackInvoiceUrl() {
        return mSnackInvoiceUrl;
    }

    public void setSnackInvoiceUrl(String snackInvoiceUrl) {
        this.mSnackInvoiceUrl = snackInvoiceUrl;
    }

    public String getPickupCode() {
        return mPickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.mPickupCode = pickupCode;
    }

    public String getElectronicQR() {
        return mElectronicQR;
    }

    public void setElectronicQR(String electronicQR) {
        this.mElectronicQR = electronicQR;
    }

    public int getCinemaId() {
        return mCinemaId;
    }

    public void setCinemaId(int cinemaId) {
        this.mCinemaId = cinemaId;
    }

    public String getSnackFailTips() {
        return mSnackFailTips;
    }

    public void setSnackFailTips(String snackFailTips) {
        this.mSnackFailTips = snackFailTips;
    }

    public List<SnackViewBean> getSnacks() {
        return mSnacks;
    }

    public void setSnacks(List<SnackViewBean> snacks) {
        this.mSnacks = snacks;
    }

    public int getTotalPrice() {
        return mTotalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.mTotalPrice = totalPrice;
    }

    public int getRealPay() {
        return mRealPay;
    }

    public void setRealPay(int realPay) {
        this.mRealPay = realPay;
    }
}
