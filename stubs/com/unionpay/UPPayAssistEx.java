/*
 * Stand-in for the UnionPay payment SDK (com.unionpay): starts the payment page, whose stand-in
 * answers that nothing was paid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    /** Request code of the payment page; its answer is the "pay_result" extra. */
    private static final int REQUEST_CODE = 10;

    /** Starts the payment page for a result; returns 0, the page was started. */
    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
            String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity), REQUEST_CODE);
        return 0;
    }
}
