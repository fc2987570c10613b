/*
 * Holds an orderString and an int payType. Neither is checked: the string stays null and payType
 * stays 0 until set.
 */
package com.library.jssdk.beans;

public class H5PayBussinessBean {
    private String orderString;
    private int payType;

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }
}
