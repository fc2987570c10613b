/*
 * Holds a business code, message and a success flag from one response; the flag is a primitive, so
 * it reads false until setSuccess stores true.
 */
package com.mx.dramevik;

public class VerifyImgCode {
    private int bizCode;
    private String bizMsg;
    private boolean success;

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

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
