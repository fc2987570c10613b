/*
 * Models a tab-bar jump request: a callbackName, a tokenKey and a nested JumpBean that holds a tab
 * identifier, a newUrl and an isClose flag. The sample in the field comment shows the expected
 * JSON shape.
 */
package com.library.jssdk.beans;

public class JumpTabbarBean {
    /**
     * callbackName : function double(n){
     * return n*2
     * }
     * businessParameters : {"tabBarIndex":1,"newUrl":"","isClose":true}
     */
    private JumpBean businessParameters;
    /**
     * A plain String; the sample above shows it holding multi-line text, and nothing here checks
     * its content.
     */
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(JumpBean businessParameters) {
        this.businessParameters = businessParameters;
    }

    public JumpBean getBusinessParameters() {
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
     * Non-static inner class, so direct creation with new needs an enclosing JumpTabbarBean.
     */
    public class JumpBean {
        /**
         * tabBarIndex : 1
         * newUrl :
         * isClose : true
         */

        private String tabBarName;
        private String newUrl;
        /**
         * Reads false when never set; isClose and setClose are its accessors.
         */
        private boolean isClose;

        public boolean isClose() {
            return isClose;
        }

        public void setClose(boolean close) {
            isClose = close;
        }

        /**
         * The TabBarIndex accessors read and write the tabBarName field, and the value is a String
         * rather than an int.
         */
        public String getTabBarIndex() {
            return tabBarName;
        }

        public void setTabBarIndex(String tabBarName) {
            this.tabBarName = tabBarName;
        }

        public String getNewUrl() {
            return newUrl;
        }

        public void setNewUrl(String newUrl) {
            this.newUrl = newUrl;
        }

    }
}
