/*
 * Pairs an int paymentStatus with a PaymentBean whose gateway URL, app parameters and prepay list
 * are all nullable; payment is null until set.
 */
package com.mx.dramevik;

public class PayParamsBean {
    private int paymentStatus;
    private PaymentBean payment;

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    public void setPayment(PaymentBean payment) {
        this.payment = payment;
    }
}
