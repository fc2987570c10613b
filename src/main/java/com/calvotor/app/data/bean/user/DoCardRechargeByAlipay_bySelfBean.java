/*
 * Wraps the single snid string in a Serializable object with one getter and one setter.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

public class DoCardRechargeByAlipay_bySelfBean implements Serializable {

    private String snid;//查询支付成功返回的"snid"值

    public String getSnid() {
        return snid;
    }

    public void setSnid(String snid) {
        this.snid = snid;
    }

}
