/*
 * Pairs an order number with a user code, both strings, in one Serializable object.
 */
package com.calvotor.app.data.bean.user;

import java.io.Serializable;

public class DoQueryOrderPayScore_bySelfBean implements Serializable {

    /**
     * Neither field is checked, so null values pass through the getters unchanged.
     */
    private String businessNo;//订单编号
    private String snId;//用户标识码

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public String getSnId() {
        return snId;
    }

    public void setSnId(String snId) {
        this.snId = snId;
    }

}
