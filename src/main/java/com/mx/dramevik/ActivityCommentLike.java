/*
 * Holds just a business code and its message, with no result body; fields never set read 0 and
 * null.
 */
package com.mx.dramevik;

public class ActivityCommentLike {
    private int bizCode;
    private String bizMsg;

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
}
