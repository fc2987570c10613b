/*
 * Models a login notification: a callbackName, a tokenKey and a nested LoginNotify that carries an
 * isLogin flag, a loginToken and a userName. The shape follows the sample JSON above the fields.
 * When unset, the flag reads false and the strings read null.
 */
package com.library.jssdk.beans;

public class LoginNotifyBean {

    /**
     * businessParameters : {"isLogin":true,"loginToken":"loginToken","userName":"userName"}
     * callbackName : loginCallbackName
     * tokenKey : loginTokenKey
     */

    private LoginNotify businessParameters;
    /**
     * Plain strings copied through without checks; empty or null values pass through unchanged.
     */
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(LoginNotify businessParameters) {
        this.businessParameters = businessParameters;
    }

    public LoginNotify getBusinessParameters() {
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
     * Non-static inner class, so direct construction needs an enclosing LoginNotifyBean instance.
     */
    public class LoginNotify {
        /**
         * isLogin : true
         * loginToken : loginToken
         * userName : userName
         */

        private boolean isLogin;
        /**
         * Stored and returned as given; nothing here encodes, validates or clears it when isLogin
         * is false.
         */
        private String loginToken;
        private String userName;

        public boolean isLogin() {
            return isLogin;
        }

        /**
         * The setter is named setLogin while the field is isLogin, so the property is exposed as
         * login.
         */
        public void setLogin(boolean isLogin) {
            this.isLogin = isLogin;
        }

        public void setLoginToken(String loginToken) {
            this.loginToken = loginToken;
        }

        public String getLoginToken() {
            return loginToken;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
