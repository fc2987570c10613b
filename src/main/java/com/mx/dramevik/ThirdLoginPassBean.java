/*
 * Carries the values of a third-party sign-in (access token, open id, integer type and code)
 * through plain getters and setters. It implements Serializable, and all four fields are Strings
 * or an int, so the whole object serializes.
 */
package com.mx.dramevik;

public class ThirdLoginPassBean implements java.io.Serializable {
    private String accessToken;
    private String openId;
    private int thirdType;
    private String code;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
