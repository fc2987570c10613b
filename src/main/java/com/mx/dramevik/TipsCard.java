/*
 * Holds a business code, message and an integer res from one response; res reads as 0 until set.
 */
package com.mx.dramevik;

public class TipsCard {
    private int bizCode;
    private String bizMsg;
    private int res;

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

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
