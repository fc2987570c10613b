/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk). WeChat pay is not rebuilt: WeChat is
 * never installed, supports no API level, and no intent carries a WeChat answer, so nothing is
 * paid. Only a test may hand in the answer that the next handleIntent delivers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public final class WXAPIFactory {

    private static BaseResp testResponse;

    private WXAPIFactory() {
    }

    /** Tests only: the answer that the next handleIntent hands to its handler, once. */
    public static void setTestResponse(BaseResp resp) {
        testResponse = resp;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            /** No WeChat, so no API level. */
            @Override
            public int getWXAppSupportAPI() {
                return 0;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = testResponse;
                if (intent == null || handler == null || resp == null) {
                    return false;
                }
                testResponse = null;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
