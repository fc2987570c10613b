/*
 * Calling create and then check runs the cylalin checker on one order id, with this class's
 * context and listener. An adapter forwards the checker's two outcomes to the listener.
 */
package com.mx.pay.check;

import android.content.Context;

/**
 * The mall pay page's name for the order pay check of com.mx.cylalin.order.PayOrderChecker.
 */
public class PayOrderChecker {
    private final Context context;
    private final PayCallbackListener listener;

    private PayOrderChecker(Context context, PayCallbackListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static PayOrderChecker create(Context context, PayCallbackListener listener) {
        return new PayOrderChecker(context, listener);
    }

    /**
     * The cylalin onFailed result text reaches onFailure unchanged, and onSuccess passes straight
     * through.
     */
    public void check(String orderId) {
        com.mx.cylalin.order.PayOrderChecker.getInstance(context, new com.mx.cylalin.order.PayCallbackListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onFailed(String result) {
                listener.onFailure(result);
            }
        }).execute(orderId);
    }
}
