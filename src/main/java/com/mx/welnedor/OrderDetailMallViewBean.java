package com.mx.welnedor;

import java.io.Serializable;
import java.util.List;

/**
 * A snack order as its detail page shows it.
 */
public class OrderDetailMallViewBean implements Serializable {
    private String orderId;
    private int orderStatus;
    private String showOrderStatus;
    private int refundStatus;
    private int subOrderStatus;
    private int subRefundStatus;
    private int subRefundOrderStatus;
    private Long expiryDate;
    private boolean allowRefund;
    private String notRefundReason;
    private int snackAmount;
    private String snackInvoiceUrl;
    private String pickupCode;
    private String electronicQR;
    private String cinemaId;
    private String snackFailTips;
    private List<SnackViewBean> snacks;
    private int totalPrice;
    private int realPay;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getShowOrderStatus() {
        return showOrderStatus;
    }

    public void setShowOrderStatus(String showOrderStatus) {
        this.showOrderStatus = showOrderStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getSubOrderStatus() {
        return subOrderStatus;
    }

    public void setSubOrderStatus(int subOrderStatus) {
        this.subOrderStatus = subOrderStatus;
    }

    public int getSubRefundStatus() {
        return subRefundStatus;
    }

    public void setSubRefundStatus(int subRefundStatus) {
        this.subRefundStatus = subRefundStatus;
    }

    public int getSubRefundOrderStatus() {
        return subRefundOrderStatus;
    }

    public void setSubRefundOrderStatus(int subRefundOrderStatus) {
        this.subRefundOrderStatus = subRefundOrderStatus;
    }

    public Long getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Long expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isAllowRefund() {
        return allowRefund;
    }

    public void setAllowRefund(boolean allowRefund) {
        this.allowRefund = allowRefund;
    }

    public String getNotRefundReason() {
        return notRefundReason;
    }

    public void setNotRefundReason(String notRefundReason) {
        this.notRefundReason = notRefundReason;
    }

    public int getSnackAmount() {
        return snackAmount;
    }

    public void setSnackAmount(int snackAmount) {
        this.snackAmount = snackAmount;
    }

    public String getSnackInvoiceUrl() {
        return snackInvoiceUrl;
    }

    public void setSnackInvoiceUrl(String snackInvoiceUrl) {
        this.snackInvoiceUrl = snackInvoiceUrl;
    }

    public String getPickupCode() {
        return pickupCode;
    }

    public void setPickupCode(String pickupCode) {
        this.pickupCode = pickupCode;
    }

    public String getElectronicQR() {
        return electronicQR;
    }

    public void setElectronicQR(String electronicQR) {
        this.electronicQR = electronicQR;
    }

    public String getCinemaId() {
        return cinemaId;
    }

    public void setCinemaId(String cinemaId) {
        this.cinemaId = cinemaId;
    }

    public String getSnackFailTips() {
        return snackFailTips;
    }

    public void setSnackFailTips(String snackFailTips) {
        this.snackFailTips = snackFailTips;
    }

    public List<SnackViewBean> getSnacks() {
        return snacks;
    }

    public void setSnacks(List<SnackViewBean> snacks) {
        this.snacks = snacks;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getRealPay() {
        return realPay;
    }

    public void setRealPay(int realPay) {
        this.realPay = realPay;
    }
}
