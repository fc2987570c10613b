/*
 * Holds a single int, lastStatus, which reads 0 until setLastStatus runs.
 */
package com.mx.dramevik;

public class CouponSaleOrderStatusBean {
    private int lastStatus;

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }
}
