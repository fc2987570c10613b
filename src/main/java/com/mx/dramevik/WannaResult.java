/*
 * Holds a business code, message, a boolean result and an integer wantSeeCount from one response.
 */
package com.mx.dramevik;

public class WannaResult {
    private int bizCode;
    private String bizMsg;
    private boolean result;
    private int wantSeeCount;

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

    /**
     * Returns the same field as getResult, so tools that look for either the get or the is form of
     * the accessor both find it.
     */
    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getWantSeeCount() {
        return wantSeeCount;
    }

    public void setWantSeeCount(int wantSeeCount) {
        this.wantSeeCount = wantSeeCount;
    }
}
