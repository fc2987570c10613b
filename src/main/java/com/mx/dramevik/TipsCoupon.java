/*
 * Holds a business code, message and an integer count from one response; count reads as 0 until
 * setCount stores another value.
 */
package com.mx.dramevik;

public class TipsCoupon {
    private int bizCode;
    private String bizMsg;
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
