package com.mirero.pay.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.mirero.pay.WandaPay;
import com.mirero.pay.WandaPayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Pays with WeChat through its SDK. Without WeChat (or with one too old to pay) the user is told
 * so and the payment is answered as not installed; this build's WeChat SDK sends no pay request
 * otherwise, so the payment then fails.
 */
public class WxPay {

    public static void pay(Context context, WxPayParams params, String orderId, int extraInt,
            String extraString, int notInstalledRes, int unsupportedRes) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WandaPay.getWxpayAppId(context));
        int status = WandaPay.RESULT_FAIL;
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, notInstalledRes, Toast.LENGTH_SHORT).show();
            status = WandaPay.RESULT_NOT_INSTALLED;
        } else if (!api.isWXAppSupportAPI()) {
            Toast.makeText(context, unsupportedRes, Toast.LENGTH_SHORT).show();
            status = WandaPay.RESULT_NOT_INSTALLED;
        }
        WandaPayResp resp = new WandaPayResp(orderId, WandaPay.PAY_TYPE_WECHATAPP, status,
                extraInt, extraString);
        WandaPay.broadcastResponse(context, resp);
    }
}
