/*
 * Holds a mobile number together with the old and new password strings in one Serializable object.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

public class ModifyPass_bySelfBean implements Serializable {

    /**
     * 手机号
     */
    private String sMobile;
    /**
     * 原密码
     */
    private String sOldPass;
    /**
     * 新密码
     */
    private String sNewPass;

    /**
     * The setters store values as given, and serializing the bean writes all three strings.
     */
    public String getsMobile() {
        return sMobile;
    }

    public void setsMobile(String sMobile) {
        this.sMobile = sMobile;
    }

    public String getsOldPass() {
        return sOldPass;
    }

    public void setsOldPass(String sOldPass) {
        this.sOldPass = sOldPass;
    }

    public String getsNewPass() {
        return sNewPass;
    }

    public void setsNewPass(String sNewPass) {
        this.sNewPass = sNewPass;
    }

}
