/*
 * Holds an int bizCode, a bizMsg and a requestId string, null until setRequestId runs; the holder
 * only stores the id and does no checking of it.
 */
package com.mx.dramevik;

public class CouponSmsCode {
    private int bizCode;
    private String bizMsg;
    private String requestId;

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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
