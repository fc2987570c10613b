/*
 * Receives the WeChat SDK's callbacks. onCreate and onNewIntent pass the incoming intent to an
 * IWXAPI built with the configured app id, and the SDK then calls onReq or onResp. onResp handles
 * only pay responses. It recovers the WandaPayResp packed into the response's extData, maps the
 * WeChat error code to cancelled, success or fail, and sends the result by local broadcast. The
 * activity finishes after any response. Subclasses may override the three result methods.
 */
package com.mirero.pay.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mirero.pay.WandaPay;
import com.mirero.pay.WandaPayResp;

/**
 * Receives WeChat callbacks and rebroadcasts each pay result as a WandaPayResp on the local
 * "com.mirero.pay.RESPONSE" action.
 */
public abstract class WXPayActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private LocalBroadcastManager mBroadcastManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        api = WXAPIFactory.createWXAPI(this, WandaPay.getWxpayAppId(getApplicationContext()));
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the stored intent so later getIntent calls see this callback rather than the
        // first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq request) {}

    @Override
    public void onResp(BaseResp baseResp) {
        // 5: response to a pay request
        if (baseResp.getType() == 5) {
            // If the cast or the unboxing fails, extData stays null and the else branch below
            // reports a generic failure.
            PayResp resp = null;
            try {
                resp = (PayResp) baseResp;
            } catch (Exception e) {
            }
            WandaPayResp extData = null;
            if (resp != null) {
                try {
                    extData = WandaPayResp.unboxing(resp.extData);
                } catch (Exception e) {
                }
            }
            if (extData != null) {
                switch (baseResp.errCode) {
                // Both -4 and -2 are reported to receivers as cancelled.
                case -4: // auth denied
                    payCancelled(extData);
                    break;
                case -2: // user cancelled
                    payCancelled(extData);
                    break;
                case 0: // ok
                    paySuccess(extData);
                    break;
                // Any other code, for example -1, is reported as a failure.
                default:
                    payFail(extData);
                    break;
                }
            } else {
                // With no recoverable order, the receiver gets an empty order id, the WeChat app
                // pay type, extra int 0 and an empty extra string.
                WandaPayResp respToSend = new WandaPayResp("", WandaPay.PAY_TYPE_WECHATAPP,
                        WandaPay.RESULT_FAIL, 0, "");
                payFail(respToSend);
            }
        }
        // Runs for every response type, not only pay responses.
        finish();
    }

    /**
     * Keeps the order id, pay type and extras from extData and replaces only the result code.
     */
    protected void paySuccess(WandaPayResp extData) {
        WandaPayResp respToSend = new WandaPayResp(extData.mOrderId, extData.mPayType,
                WandaPay.RESULT_OK, extData.mExtraIntData, extData.mExtraStringData);
        // Receivers must be registered with LocalBroadcastManager for this action and read the
        // result from the "payResult" extra.
        Intent intent = new Intent("com.mirero.pay.RESPONSE");
        intent.putExtra("payResult", respToSend);
        mBroadcastManager.sendBroadcast(intent);
    }

    protected void payCancelled(WandaPayResp extData) {
        WandaPayResp respToSend = new WandaPayResp(extData.mOrderId, extData.mPayType,
                WandaPay.RESULT_CANCELED, extData.mExtraIntData, extData.mExtraStringData);
        Intent intent = new Intent("com.mirero.pay.RESPONSE");
        intent.putExtra("payResult", respToSend);
        mBroadcastManager.sendBroadcast(intent);
    }

    protected void payFail(WandaPayResp extData) {
        WandaPayResp respToSend = new WandaPayResp(extData.mOrderId, extData.mPayType,
                WandaPay.RESULT_FAIL, extData.mExtraIntData, extData.mExtraStringData);
        Intent intent = new Intent("com.mirero.pay.RESPONSE");
        intent.putExtra("payResult", respToSend);
        mBroadcastManager.sendBroadcast(intent);
    }
}
