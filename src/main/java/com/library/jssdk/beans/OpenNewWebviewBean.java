/*
 * Models a request to open a new web view: a callbackName, a tokenKey and a nested OpenNewWebView
 * that holds a refresh flag, a nav-bar flag and a newUrl. Both flags read false and newUrl reads
 * null until set.
 */
package com.library.jssdk.beans;

public class OpenNewWebviewBean {
    private OpenNewWebView businessParameters;
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(OpenNewWebView businessParameters) {
        this.businessParameters = businessParameters;
    }

    public OpenNewWebView getBusinessParameters() {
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
     * Non-static inner class, so direct construction needs an enclosing OpenNewWebviewBean
     * instance.
     */
    public class OpenNewWebView {
        /**
         * Each field name carries the "is" prefix while its setter drops it, as with
         * setRefreshWindow, so the property names differ from the field names.
         */
        private boolean isRefreshWindow;
        private boolean isShowNavBar;
        private String newUrl;

        public boolean isShowNavBar() {
            return isShowNavBar;
        }

        public boolean isRefreshWindow() {
            return isRefreshWindow;
        }

        /**
         * Writes isRefreshWindow without touching isShowNavBar or newUrl; each field is set
         * independently.
         */
        public void setRefreshWindow(boolean refreshWindow) {
            isRefreshWindow = refreshWindow;
        }

        public void setShowNavBar(boolean showNavBar) {
            isShowNavBar = showNavBar;
        }

        public String getNewUrl() {
            return newUrl;
        }

        public void setNewUrl(String newUrl) {
            this.newUrl = newUrl;
        }
    }
}
