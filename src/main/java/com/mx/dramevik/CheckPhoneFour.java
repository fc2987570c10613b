/*
 * Holds a long bizCode, a bizMsg and a boolean changeResult. changeResult defaults to false, so a
 * holder where it was never set reads the same as an explicit false.
 */
package com.mx.dramevik;

public class CheckPhoneFour {
    private long bizCode;
    private String bizMsg;
    private boolean changeResult;

    public long getBizCode() {
        return bizCode;
    }

    public void setBizCode(long bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public boolean getChangeResult() {
        return changeResult;
    }

    public void setChangeResult(boolean changeResult) {
        this.changeResult = changeResult;
    }
}
