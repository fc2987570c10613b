package com.mirero.pay.cyber;

import android.content.Context;

import com.mirero.pay.WandaPay;
import com.mirero.pay.WandaPayResp;

/**
 * Pays with the CyberPay plugin. This build carries no CyberPay plugin, so every payment is
 * answered as "plugin not installed" (RESULT_NOT_INSTALLED).
 */
public class CyBerPay {

    public static void startCyBerPay(Context context, String orderId, String payUrl, int extraInt,
            String extraString, int flags) {
        WandaPayResp resp = new WandaPayResp(orderId, WandaPay.PAY_TYPE_CYBERAPP,
                WandaPay.RESULT_NOT_INSTALLED, extraInt, extraString);
        WandaPay.broadcastResponse(context, resp);
    }
}
