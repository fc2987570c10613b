/*
 * Holds bizCode, bizMsg and a url string; setUrl stores the text exactly as given, so a malformed
 * or null url is kept unchanged.
 */
package com.mx.dramevik;

public class DuiBaUrl {
    private int bizCode;
    private String bizMsg;
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
