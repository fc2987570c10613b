package com.library.jssdk.beans;

/**
 * Payload of the payment-complete reply; payType is the way the page asked to pay.
 */
public class PayCompleteBean {
    private int payType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
