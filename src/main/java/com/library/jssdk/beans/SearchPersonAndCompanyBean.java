/*
 * Models a search request: a tokenKey, a callbackName and a nested PersonAndCompanyBean that holds
 * one searchText string. The text passes through unchanged.
 */
package com.library.jssdk.beans;

/**
 * 搜索APP内搜索人或公司：
 */

public class SearchPersonAndCompanyBean {
    private String tokenKey;
    private String callbackName;

    private PersonAndCompanyBean businessParameters;

    public String getTokenKey() {
        return tokenKey;
    }

    public void setTokenKey(String tokenKey) {
        this.tokenKey = tokenKey;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public PersonAndCompanyBean getBusinessParameters() {
        return businessParameters;
    }

    public void setBusinessParameters(PersonAndCompanyBean businessParameters) {
        this.businessParameters = businessParameters;
    }

    /**
     * Non-static inner class; building one with new needs an enclosing SearchPersonAndCompanyBean
     * instance.
     */
    public class PersonAndCompanyBean{
        /**
         * Package-private field, so code in this package can reach it directly without the
         * accessors. It reads null until set, and an empty search string is kept as empty.
         */
        String searchText;

        public String getSearchText() {
            return searchText;
        }

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }
    }
}
