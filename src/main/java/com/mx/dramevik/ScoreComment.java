/*
 * Holds the business code and message plus a boolean result and a tip string. The result is read
 * through getResult and reads false until set, while the tip stays null until set.
 */
package com.mx.dramevik;

public class ScoreComment {
    private int bizCode;
    private String bizMsg;
    private boolean result;
    private String tip;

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

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
