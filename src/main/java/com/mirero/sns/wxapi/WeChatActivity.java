/*
 * Receives WeChat's answers through the SDK. onCreate hands the launching intent to the SDK with
 * this activity as the handler, then finishes. onResp passes the result to the single static
 * callback that setOAuthCallback stored, so the last callback set wins and it outlives any one
 * activity.
 */
package com.mirero.sns.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.mirero.sns.AppIDReader;
import com.mirero.sns.oauth.WXOAuthCallback;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Where WeChat answers a sign-in: the answer goes to the callback set last, then the page closes.
 */
public class WeChatActivity extends Activity implements IWXAPIEventHandler {

    private static WXOAuthCallback sCallback;

    public static void setOAuthCallback(WXOAuthCallback callback) {
        sCallback = callback;
    }

    /** Tells the callback set last that the sign-in failed. */
    public static void onAuthFailed(int errCode, String errMsg) {
        if (sCallback != null) {
            sCallback.OnFailed(errCode, errMsg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, AppIDReader.getWechatAppID(this), false)
                .handleIntent(getIntent(), this);
        // The activity shows no view of its own and closes as soon as the intent is handed on.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // With no callback set, the answer is dropped.
        if (sCallback == null) {
            return;
        }
        // An errCode of 0 counts as success, and OnComplete gets that code with both other
        // arguments null.
        if (resp.errCode == 0) {
            sCallback.OnComplete(resp.errCode, null, null);
        } else {
            sCallback.OnFailed(resp.errCode, null);
        }
    }
}
