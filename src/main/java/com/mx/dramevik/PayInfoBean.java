/*
 * Holds an int code, a message and, as res, a PayParamsBean with the payment status and payment
 * data; res is null until setRes is called.
 */
package com.mx.dramevik;

public class PayInfoBean {
    private int bizCode;
    private String bizMsg;
    private PayParamsBean res;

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

    public PayParamsBean getRes() {
        return res;
    }

    public void setRes(PayParamsBean res) {
        this.res = res;
    }
}
