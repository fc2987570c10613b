/*
 * Holds a long bizCode, a bizMsg, a changeToken string and a boolean result.
 */
package com.mx.dramevik;

public class CheckPhoneTwo {
    private long bizCode;
    private String bizMsg;
    /**
     * changeToken is null until setChangeToken runs and result is false until setResult(true), so
     * an unset holder reports no token and a false result.
     */
    private String changeToken;
    private boolean result;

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

    public String getChangeToken() {
        return changeToken;
    }

    public void setChangeToken(String changeToken) {
        this.changeToken = changeToken;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
