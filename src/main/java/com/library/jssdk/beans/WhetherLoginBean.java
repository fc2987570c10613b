/*
 * Holds the user id, login token and action fields of the login-state reply as plain strings, each
 * read and written only through its own getter and setter.
 */
package com.library.jssdk.beans;

/**
 * Payload of the login-state reply: {"userId":"6","loginToken":"…","action":"login"}.
 */
public class WhetherLoginBean {
    private String userId;
    private String loginToken;
    private String action;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
