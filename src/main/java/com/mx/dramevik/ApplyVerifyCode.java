/*
 * Carries a business code and message plus an image URL and a request ID, both plain strings.
 */
package com.mx.dramevik;

public class ApplyVerifyCode {
    private int bizCode;
    private String bizMsg;
    private String imgUrl;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * The accessors are named getRequestID and setRequestID, keeping the capital ID of the field
     * name.
     */
    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }
}
