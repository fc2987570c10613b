/*
 * Holds a login reply made of a success flag, a user id string and a UserInfo object, each set
 * separately, so nothing ensures that userId or userInfo is non-null when success is true.
 */
package com.mx.dramevik;

public class IsLogin {
    private boolean success;
    private String userId;
    private UserInfo userInfo;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
