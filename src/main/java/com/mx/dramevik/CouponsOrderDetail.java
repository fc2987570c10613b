/*
 * Carries a single int orderStatus, which reads 0 until setOrderStatus is called.
 */
package com.mx.dramevik;

public class CouponsOrderDetail {
    private int orderStatus;

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
