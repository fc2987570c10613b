/*
 * Stand-in for the UnionPay payment SDK (com.unionpay): the payment page. Payment is not rebuilt:
 * the page answers "cancel" (nothing paid) and closes; only a test may set another answer.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static String testResult;

    /** Tests only: the answer ("success", "fail" or "cancel") of the next payment, once. */
    public static void setTestResult(String result) {
        testResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result = testResult != null ? testResult : "cancel";
        testResult = null;
        setResult(RESULT_OK, new Intent().putExtra("pay_result", result));
        finish();
    }
}
