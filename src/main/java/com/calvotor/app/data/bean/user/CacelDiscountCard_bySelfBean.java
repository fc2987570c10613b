/*
 * Wraps a single snId string in a Serializable object.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

public class CacelDiscountCard_bySelfBean implements Serializable {

    private String snId;

    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

}
