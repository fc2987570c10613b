/*
 * Models a dial request: a callbackName, a tokenKey and a nested DialNumber that holds the phone
 * number. The shape follows the sample JSON above the fields, and nothing here checks or formats
 * the number.
 */
package com.library.jssdk.beans;

public class DialBean {

    /**
     * businessParameters : {"phoneNumber":"110"}
     * callbackName : test
     * tokenKey : tokenkey
     */

    private DialNumber businessParameters;
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(DialNumber businessParameters) {
        this.businessParameters = businessParameters;
    }

    public DialNumber getBusinessParameters() {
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
     * Non-static inner class, so direct creation with new needs an enclosing DialBean instance.
     */
    public class DialNumber {
        /**
         * phoneNumber : 110
         */

        private String phoneNumber;

        /**
         * The number is kept as a String exactly as given, so leading zeros or symbols survive; no
         * numeric parsing or trimming happens.
         */
        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
