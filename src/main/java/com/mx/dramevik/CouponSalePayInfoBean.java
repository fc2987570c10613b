/*
 * Holds an int bizCode, a bizMsg and a nested PaymentInfo that pairs a PaymentBean named
 * paymentJson with an int paymentStatus, reached through getPaymentInfo().getPaymentJson().
 */
package com.mx.dramevik;

public class CouponSalePayInfoBean {
    private int bizCode;
    private String bizMsg;
    /**
     * Null until set, so reading the payment from an unset holder throws NullPointerException.
     */
    private PaymentInfo paymentInfo;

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

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public static class PaymentInfo {
        private PaymentBean paymentJson;
        /**
         * paymentStatus reads 0 until set; nothing here links it to paymentJson.
         */
        private int paymentStatus;

        public PaymentBean getPaymentJson() {
            return paymentJson;
        }

        public void setPaymentJson(PaymentBean paymentJson) {
            this.paymentJson = paymentJson;
        }

        public int getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(int paymentStatus) {
            this.paymentStatus = paymentStatus;
        }
    }
}
