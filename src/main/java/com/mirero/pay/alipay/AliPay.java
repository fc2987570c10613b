/*
 * Activity that runs one Alipay payment. startAliPay packs the order id, the order string and two
 * caller values into the intent, and onCreate hands the string to the Alipay SDK on a worker
 * thread. The SDK's resultStatus is mapped to a WandaPay status and broadcast with the caller
 * values, so a receiver can match it to its order, and the activity then finishes.
 */
package com.mirero.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.mirero.pay.InternalConstants;
import com.mirero.pay.WandaPay;
import com.mirero.pay.WandaPayResp;

import java.util.Map;

/**
 * Pays an order with the Alipay SDK and broadcasts the result as a WandaPayResp: resultStatus
 * 9000 paid, 6001 cancelled by the user, anything else failed.
 */
public class AliPay extends Activity implements InternalConstants {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final String orderInfo = intent.getStringExtra(INTENT_EXTRA_INFO);
        // payV2 blocks until the payment ends, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(AliPay.this).payV2(orderInfo, true);
                String status = result == null ? null : result.get("resultStatus");
                // For example, "6001" gives RESULT_CANCELED, and a null map or a missing status
                // gives RESULT_FAIL.
                int payStatus = "9000".equals(status) ? WandaPay.RESULT_OK
                        : "6001".equals(status) ? WandaPay.RESULT_CANCELED : WandaPay.RESULT_FAIL;
                WandaPayResp resp = new WandaPayResp(intent.getStringExtra(INTENT_EXTRA_ORDER_ID),
                        WandaPay.PAY_TYPE_ALIAPP, payStatus, intent.getIntExtra(INTENT_EXTRA_INT_DATA, 0),
                        intent.getStringExtra(INTENT_EXTRA_STRING_DATA));
                WandaPay.broadcastResponse(AliPay.this, resp);
                finish();
            }
        }, "alipay").start();
    }

    public static void startAliPay(Context context, String orderId, String orderInfo, int extraInt,
            String extraString, int flags) {
        // Fails before any activity starts, since the SDK cannot pay without the order string.
        if (TextUtils.isEmpty(orderInfo)) {
            throw new IllegalArgumentException();
        }
        Intent intent = new Intent(context, AliPay.class);
        intent.putExtra(INTENT_EXTRA_ORDER_ID, orderId);
        intent.putExtra(INTENT_EXTRA_INFO, orderInfo);
        intent.putExtra(INTENT_EXTRA_INT_DATA, extraInt);
        intent.putExtra(INTENT_EXTRA_STRING_DATA, extraString);
        // Flags let a caller add, for example, FLAG_ACTIVITY_NEW_TASK when context is not an
        // activity.
        if (flags != 0) {
            intent.addFlags(flags);
        }
        context.startActivity(intent);
    }
}
