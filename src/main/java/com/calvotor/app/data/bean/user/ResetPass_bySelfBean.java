/*
 * Holds a mobile number, a temporary token and a new password as strings in one Serializable
 * object.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

public class ResetPass_bySelfBean implements Serializable {

    /**
     * 手机号
     */
    private String sMobile;
    /**
     * 临时标识码，用于发送密码和重置新密码确认信息
     */
    private String sToken;
    /**
     * 设置新密码
     */
    private String sNewPass;

    /**
     * All three setters store values unchanged, so empty or null strings reach the reader as they
     * are.
     */
    public String getsMobile() {
        return sMobile;
    }

    public void setsMobile(String sMobile) {
        this.sMobile = sMobile;
    }

    public String getsToken() {
        return sToken;
    }

    public void setsToken(String sToken) {
        this.sToken = sToken;
    }

    public String getsNewPass() {
        return sNewPass;
    }

    public void setsNewPass(String sNewPass) {
        this.sNewPass = sNewPass;
    }

}
