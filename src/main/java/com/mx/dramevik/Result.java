/*
 * Adds a boolean result to the business code and message. The flag is read through getResult
 * rather than an is-prefixed getter, and it reads false until set.
 */
package com.mx.dramevik;

public class Result {
    private int bizCode;
    private String bizMsg;
    private boolean result;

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

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
