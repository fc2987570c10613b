/*
 * Wraps a top-level PayType as businessParameters, together with a callbackName and a tokenKey.
 * Each field reads null until set.
 */
package com.library.jssdk.beans;

public class PayTypeBean {
    /**
     * A separate top-level class, so it can be built and reused without a PayTypeBean.
     */
    private PayType businessParameters;
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(PayType businessParameters) {
        this.businessParameters = businessParameters;
    }

    public PayType getBusinessParameters() {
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
