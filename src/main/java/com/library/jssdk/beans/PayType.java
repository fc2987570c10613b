/*
 * Holds one int supportPayType, which reads 0 until set and is kept without any range check.
 */
package com.library.jssdk.beans;

public class PayType {
    private int supportPayType;

    public int getSupportPayType() {
        return supportPayType;
    }

    public void setSupportPayType(int supportPayType) {
        this.supportPayType = supportPayType;
    }

}
