/*
 * Static checks on the WeChat client. Each call creates a new IWXAPI with the configured app id
 * and queries it.
 */
package com.mirero.pay.wxpay;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mirero.pay.WandaPay;

public class WXUtil {
    public final static boolean isWXInstalled(Context ctx)
    {
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, WandaPay.getWxpayAppId(ctx), false);
        return api.isWXAppInstalled();
    }

    public final static boolean isSupportWX(Context ctx)
    {
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, WandaPay.getWxpayAppId(ctx), false);
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    public final static boolean isSupportPay(Context ctx)
    {
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, WandaPay.getWxpayAppId(ctx), false);
        // Pay support also needs a supported API level of at least 0x22000001. So isSupportPay
        // implies isSupportWX, which implies isWXInstalled.
        return api.isWXAppInstalled() && api.isWXAppSupportAPI() && 
                api.getWXAppSupportAPI() >= 0x22000001;
    }
}
