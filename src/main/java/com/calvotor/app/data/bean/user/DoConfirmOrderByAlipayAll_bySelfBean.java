/*
 * Carries a user code, a reserved mobile number and one Concessions choice in a single
 * Serializable object with plain accessors.
 */
package com.calvotor.app.data.bean.user;

import com.mivarel.film.mobile.hessian.order.entity.Concessions;

import java.io.Serializable;

public class DoConfirmOrderByAlipayAll_bySelfBean implements Serializable {

    private String snId;//用户唯一识别码
    private String mobileNo;//预留手机号，座位图请求得到的
    /**
     * Serialized with the bean, so a non-null Concessions value must be serializable; a null value
     * is stored and returned as is.
     */
    private Concessions concessions;//选购券类型

    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public Concessions getConcessions() {
        return concessions;
    }

    public void setConcessions(Concessions concessions) {
        this.concessions = concessions;
    }

}
