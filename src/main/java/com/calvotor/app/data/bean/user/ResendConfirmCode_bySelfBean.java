/*
 * Pairs a LoginBean with a mobile number string in one Serializable object.
 */
package com.calvotor.app.data.bean.user;

import com.mivarel.film.mobile.hessian.member.entity.LoginBean;

import java.io.Serializable;

public class ResendConfirmCode_bySelfBean implements Serializable {

    /**
     * Serialized along with the bean, so a non-null LoginBean must be serializable.
     */
    private LoginBean bean;
    private String mobileNO;

    public String getMobileNO() {
        return mobileNO;
    }

    public void setMobileNO(String mobileNO) {
        this.mobileNO = mobileNO;
    }

    public LoginBean getBean() {
        return bean;
    }

    public void setBean(LoginBean bean) {
        this.bean = bean;
    }

}
