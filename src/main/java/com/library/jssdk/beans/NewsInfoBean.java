/*
 * Models a news request: a callbackName, a tokenKey and a nested NewsBean that holds one int
 * newsId. All values pass through plain accessors.
 */
package com.library.jssdk.beans;

public class NewsInfoBean {
    private NewsBean businessParameters;
    private String callbackName;
    private String tokenKey;

    public void setBusinessParameters(NewsBean businessParameters) {
        this.businessParameters = businessParameters;
    }

    public NewsBean getBusinessParameters() {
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
     * Non-static inner class; creating one directly needs an enclosing NewsInfoBean. Its newsId
     * reads 0 when unset.
     */
    public class NewsBean {
        private int newsId;

        public int getNewsId() {
            return newsId;
        }

        public void setNewsId(int newsId) {
            this.newsId = newsId;
        }


    }
}
