/*
 * Holds an int bizCode, a bizMsg and a boolean needCheck, which reads false until
 * setNeedCheck(true) runs, so an unset holder reports that no check is needed.
 */
package com.mx.dramevik;

public class CouponIdverifyBean {
    private int bizCode;
    private String bizMsg;
    private boolean needCheck;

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

    public boolean getNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }
}
