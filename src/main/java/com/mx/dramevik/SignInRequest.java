/*
 * Carries a numeric business code, a message and a request ID, each through a plain getter and
 * setter; bizCode reads 0 and the strings null until set.
 */
package com.mx.dramevik;

public class SignInRequest {
    private int bizCode;
    private String bizMsg;
    private String requestID;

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

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }
}
