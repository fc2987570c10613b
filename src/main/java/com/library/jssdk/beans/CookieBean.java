/*
 * Models a cookie request: a callbackName, a tokenKey and a nested Cookie that holds one cookie
 * string. All values are copied through the accessors without parsing or checks.
 */
package com.library.jssdk.beans;

public class CookieBean {

    private Cookie businessParameters;
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(Cookie businessParameters) {
        this.businessParameters = businessParameters;
    }

    public Cookie getBusinessParameters() {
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

    /**
     * Non-static inner class; building one with new needs an enclosing CookieBean. Its cookie
     * string is kept whole and stays null until set.
     */
    public class Cookie {
        private String cookie;

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }
    }
}
