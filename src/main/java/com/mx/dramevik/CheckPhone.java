/*
 * Holds a long bizCode, a bizMsg, a requestId string and a boolean result; result reads false
 * until setResult(true) runs, so an unset holder looks like a false result.
 */
package com.mx.dramevik;

public class CheckPhone {
    /**
     * A long here, unlike the int bizCode of several sibling holders.
     */
    private long bizCode;
    private String bizMsg;
    private String requestId;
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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
