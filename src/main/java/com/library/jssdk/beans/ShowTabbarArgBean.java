/*
 * Models a tab-bar visibility request: a callbackName, a tokenKey and a nested ShowTabbar that
 * holds one isShowTabBar flag. The shape follows the sample JSON above the fields.
 */
package com.library.jssdk.beans;

public class ShowTabbarArgBean {

    /**
     * businessParameters : {"showTabBar":true}
     * callbackName : showTabBar
     * tokenKey : tokenKey_path
     */

    private ShowTabbar businessParameters;
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(ShowTabbar businessParameters) {
        this.businessParameters = businessParameters;
    }

    public ShowTabbar getBusinessParameters() {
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
     * Non-static inner class, so direct construction needs an enclosing ShowTabbarArgBean
     * instance.
     */
    public class ShowTabbar {
        /**
         * showTabBar : true
         */

        private boolean isShowTabBar;

        /**
         * The setter is setShowTabBar while the getter is getShowTabbar, with a lower-case b, so
         * the two accessor names do not match letter for letter.
         */
        public void setShowTabBar(boolean showTabBar) {
            isShowTabBar = showTabBar;
        }

        /**
         * Returns false until setShowTabBar(true) is called.
         */
        public boolean getShowTabbar() {
            return isShowTabBar;
        }
    }
}
