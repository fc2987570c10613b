/*
 * Carries bizCode and bizMsg with an orderId held as a long, unlike CreateOrderResultBean, which
 * keeps the same three names but an int orderId.
 */
package com.mx.dramevik;

public class CreateOrder {
    private int bizCode;
    private String bizMsg;
    private long orderId;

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

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
