/*
 * Holds a coded reply with a message and an int status; bizCode and status are separate ints, both
 * 0 when unset, and nothing here relates them.
 */
package com.mx.dramevik;

public class IsPayBean {
    private int bizCode;
    private String bizMsg;
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
