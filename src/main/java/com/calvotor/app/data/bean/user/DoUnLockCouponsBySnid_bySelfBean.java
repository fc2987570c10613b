/*
 * Wraps a single snid string in a Serializable object.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

public class DoUnLockCouponsBySnid_bySelfBean implements Serializable {

    private String snid;

    public String getSnid() {
        return snid;
    }

    public void setSnid(String snid) {
        this.snid = snid;
    }

}
