/*
 * Holds an int bizCode, a bizMsg string and a data string, each read and replaced through its own
 * getter and setter with no checks, so null text is kept as given.
 */
package com.mx.dramevik;

public class CouponsOrder {
    private int bizCode;
    private String bizMsg;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
