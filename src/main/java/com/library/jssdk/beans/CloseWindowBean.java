/*
 * Models a close-window request: a callbackName, a tokenKey and a nested CloseWindow that holds a
 * single refreshWindow flag. The shape follows the sample JSON above the fields. A missing
 * businessParameters makes the getter return null, and a missing flag reads false.
 */
package com.library.jssdk.beans;

public class CloseWindowBean {

    /**
     * businessParameters : {"refreshWindow":true}
     * callbackName : closeWindows
     * tokenKey :
     */

    private CloseWindow businessParameters;
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(CloseWindow businessParameters) {
        this.businessParameters = businessParameters;
    }

    public CloseWindow getBusinessParameters() {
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
     * Non-static inner class, so direct construction with new needs an enclosing CloseWindowBean
     * instance.
     */
    public class CloseWindow {
        /**
         * refreshWindow : true
         */

        private boolean refreshWindow;

        public void setRefreshWindow(boolean refreshWindow) {
            this.refreshWindow = refreshWindow;
        }

        public boolean isRefreshWindow() {
            return refreshWindow;
        }
    }
}
