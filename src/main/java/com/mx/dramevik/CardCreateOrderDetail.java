/*
 * Holds an order status and a card, nested in res with the business code and message.
 */
package com.mx.dramevik;

public class CardCreateOrderDetail {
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
         * A primitive int, so an unset status reads 0 rather than null.
         */
        private int order_status;
        /**
         * Reuses RechargeCardOrderDetailBean.ResBean.CardBean, so both classes share a single card
         * shape and any change to that type affects both.
         */
        private RechargeCardOrderDetailBean.ResBean.CardBean card;

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public RechargeCardOrderDetailBean.ResBean.CardBean getCard() {
            return card;
        }

        public void setCard(RechargeCardOrderDetailBean.ResBean.CardBean card) {
            this.card = card;
        }
    }
}
