/*
 * Models a nav-bar visibility request: a callbackName, a tokenKey and a nested ShowNavbar that
 * holds one isShowNavBar flag. The flag reads false until set.
 */
package com.library.jssdk.beans;

public class ShowNavbarArgBean {

    private ShowNavbar businessParameters;
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(ShowNavbar businessParameters) {
        this.businessParameters = businessParameters;
    }

    public ShowNavbar getBusinessParameters() {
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
     * Non-static inner class, so direct construction needs an enclosing ShowNavbarArgBean
     * instance.
     */
    public class ShowNavbar {

        private boolean isShowNavBar;

        public void setShowNavBar(boolean showNavBar) {
            isShowNavBar = showNavBar;
        }

        /**
         * Returns the isShowNavBar field even though the method is named getShowTabbar; its write
         * side is setShowNavBar.
         */
        public boolean getShowTabbar() {
            return isShowNavBar;
        }
    }
}
