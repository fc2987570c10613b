/*
 * Wraps the order's snid string in a Serializable object.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

public class DoQueryOrderBean22_bySelfBean implements Serializable {

    private String snid;//	订单唯一识别码

    public String getSnid() {
        return snid;
    }

    public void setSnid(String snid) {
        this.snid = snid;
    }

}
