/*
 * Models a payment request whose businessParameters is a separate top-level H5PayBussinessBean,
 * together with a callbackName and a tokenKey. A missing payload makes getBusinessParameters
 * return null.
 */
package com.library.jssdk.beans;

public class H5PayBean {
    /**
     * Uses a top-level class rather than an inner one, so the payload can be created on its own
     * without an H5PayBean.
     */
    private H5PayBussinessBean businessParameters;

    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(H5PayBussinessBean businessParameters) {
        this.businessParameters = businessParameters;
    }

    public H5PayBussinessBean getBusinessParameters() {
        return businessParameters;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getTokenKey() {
        return tokenKey;
    }
}
