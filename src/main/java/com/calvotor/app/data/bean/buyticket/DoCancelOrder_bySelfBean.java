/*
 * Pairs a user id with an snID string in one Serializable object; the setters store whatever they
 * are given, null included.
 */
package com.calvotor.app.data.bean.buyticket;

import java.io.Serializable;

public class DoCancelOrder_bySelfBean implements Serializable {

    private String userId;
    private String snID;

    public String getSnID() {
        return snID;
    }

    public void setSnID(String snID) {
        this.snID = snID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
