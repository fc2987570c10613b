/*
 * Models a go-back request: a callbackName, a tokenKey and a nested GoBack that holds two flags,
 * refreshWindow and isCloseWindow. The shape follows the sample JSON in the field comment. Each
 * flag reads false when it was never set.
 */
package com.library.jssdk.beans;

public class GoBackBean {

    /**
     * tokenKey : tokenkey
     * callbackName : test
     * businessParameters : {"refreshWindow":true,"isCloseWindow":true}
     */

    private GoBack businessParameters;
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(GoBack businessParameters) {
        this.businessParameters = businessParameters;
    }

    public GoBack getBusinessParameters() {
        return businessParameters;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    /**
     * Non-static inner class; building one directly needs an enclosing GoBackBean instance.
     */
    public class GoBack {

        private boolean refreshWindow;
        /**
         * The field name carries the "is" prefix while its accessors are isCloseWindow and
         * setCloseWindow, so the property name and the field name differ.
         */
        private boolean isCloseWindow;

        public void setRefreshWindow(boolean refreshWindow) {
            this.refreshWindow = refreshWindow;
        }

        public boolean isRefreshWindow() {
            return refreshWindow;
        }

        public boolean isCloseWindow() {
            return isCloseWindow;
        }

        /**
         * Writes the isCloseWindow field; passing false after true resets it, because no other
         * state depends on it.
         */
        public void setCloseWindow(boolean close) {
            isCloseWindow = close;
        }
    }
}
