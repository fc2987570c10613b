/*
 * Holds an int bizCode, a bizMsg and a long paymentId; paymentId reads 0 until setPaymentId runs,
 * and as a long it keeps ids above the int range.
 */
package com.mx.dramevik;

public class CouponSalePaymentIdBean {
    private int bizCode;
    private String bizMsg;
    private long paymentId;

    public int getBizCode() {
        return bizCode;
    }

    public void setBizCode(int bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public long getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(long paymentId) {
        this.paymentId = paymentId;
    }
}
