/*
 * Groups a version number string, a p_code string, a device description and a LoginBean into one
 * Serializable object with plain accessors.
 */
package com.calvotor.app.data.bean.more;

import com.mivarel.film.mobile.hessian.member.entity.LoginBean;

import java.io.Serializable;

public class Version_bySelfBean implements Serializable {

    private String v_num;
    private String p_code;
    private String deviceInfo;
    /**
     * Held by reference and serialized along with the other fields, so a non-null LoginBean must
     * be serializable for writing this bean to succeed.
     */
    private LoginBean loginBean;

    public String getV_num() {
        return v_num;
    }

    public void setV_num(String v_num) {
        this.v_num = v_num;
    }

    public String getP_code() {
        return p_code;
    }

    public void setP_code(String p_code) {
        this.p_code = p_code;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public LoginBean getLoginBean() {
        return loginBean;
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

}
