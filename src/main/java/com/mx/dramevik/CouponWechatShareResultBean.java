/*
 * Holds an int bizCode, a bizMsg and a shareCode string; shareCode is null until setShareCode
 * runs, and nothing in this class builds, parses or checks it.
 */
package com.mx.dramevik;

public class CouponWechatShareResultBean {
    private int bizCode;
    private String bizMsg;
    private String shareCode;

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

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
