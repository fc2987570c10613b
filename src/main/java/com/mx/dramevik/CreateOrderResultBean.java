/*
 * Holds bizCode, bizMsg and an int orderId; the int field covers ids only up to Integer.MAX_VALUE,
 * 2147483647, whereas CreateOrder stores its orderId as a long.
 */
package com.mx.dramevik;

public class CreateOrderResultBean {
    private int bizCode;
    private String bizMsg;
    private int orderId;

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

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
