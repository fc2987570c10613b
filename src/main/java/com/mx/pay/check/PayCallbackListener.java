package com.mx.pay.check;

/**
 * Result of PayOrderChecker: the order can still be paid, or why it cannot.
 */
public interface PayCallbackListener {
    void onSuccess();

    void onFailure(String failure);
}
