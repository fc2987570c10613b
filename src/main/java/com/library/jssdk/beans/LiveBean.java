/*
 * Models a live request whose businessParameters is a LiveBussinessBean, alongside a callbackName
 * and a tokenKey. Every field reads null until set.
 */
package com.library.jssdk.beans;

public class LiveBean {
    /**
     * Typed by a separate LiveBussinessBean, so the payload is created independently of this
     * wrapper.
     */
    private LiveBussinessBean businessParameters;

    private String callbackName;
    private String tokenKey;

    public LiveBussinessBean getBusinessParameters() {
        return businessParameters;
    }

    public void setBusinessParameters(LiveBussinessBean businessParameters) {
        this.businessParameters = businessParameters;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }
}
