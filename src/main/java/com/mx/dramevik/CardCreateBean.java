/*
 * Holds a business code, a message and a result pairing an order id with a payment object.
 */
package com.mx.dramevik;

public class CardCreateBean {
    private int bizCode;
    private String bizMsg;
    private ResBean res;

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

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    public static class ResBean {
        /**
         * A long, named in snake_case, unlike orderId in BuyMemberCardOrderCreateBean.
         */
        private long order_id;
        /**
         * Typed as PaymentBean and held by reference; null when unset.
         */
        private PaymentBean payment;

        public long getOrder_id() {
            return order_id;
        }

        public void setOrder_id(long order_id) {
            this.order_id = order_id;
        }

        public PaymentBean getPayment() {
            return payment;
        }

        public void setPayment(PaymentBean payment) {
            this.payment = payment;
        }
    }
}
