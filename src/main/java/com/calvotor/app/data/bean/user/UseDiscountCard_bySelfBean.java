/*
 * Holds a user code, a discount card number and password, and a reserved mobile number, all
 * strings, in one Serializable object.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

public class UseDiscountCard_bySelfBean implements Serializable {

    private String snId;
    private String disCardNo;//	卡号
    private String disPasswd;//	密码
    private String mobileNo;//预留手机号

    /**
     * The setters store values unchanged, so null or empty strings pass through to whatever reads
     * the bean.
     */
    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

    public String getDisCardNo() {
        return disCardNo;
    }

    public void setDisCardNo(String disCardNo) {
        this.disCardNo = disCardNo;
    }

    public String getDisPasswd() {
        return disPasswd;
    }

    public void setDisPasswd(String disPasswd) {
        this.disPasswd = disPasswd;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

}
