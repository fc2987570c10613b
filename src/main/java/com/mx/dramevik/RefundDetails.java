/*
 * Describes one refund: business code and message, the refunded amount, the account it went to, a
 * status prompt and the success time as text. All values are stored as given; nothing here checks
 * or converts them.
 */
package com.mx.dramevik;

public class RefundDetails {
    private int bizCode;
    private String bizMsg;
    /**
     * This int reads 0 until set, so an absent amount looks the same as a zero refund.
     */
    private int refundMoney;
    private String refundAccount;
    private String statusPrompt;
    private String refundSuccessTime;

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

    public int getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(int refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(String refundAccount) {
        this.refundAccount = refundAccount;
    }

    public String getStatusPrompt() {
        return statusPrompt;
    }

    public void setStatusPrompt(String statusPrompt) {
        this.statusPrompt = statusPrompt;
    }

    public String getRefundSuccessTime() {
        return refundSuccessTime;
    }

    public void setRefundSuccessTime(String refundSuccessTime) {
        this.refundSuccessTime = refundSuccessTime;
    }
}
