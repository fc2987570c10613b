/*
 * Holds a coded reply with a message and a trade number, each stored and returned as given with no
 * checks; tradeNo is null until set.
 */
package com.mx.dramevik;

public class GoPayBean {
    private int bizCode;
    private String bizMsg;
    private String tradeNo;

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

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }
}
