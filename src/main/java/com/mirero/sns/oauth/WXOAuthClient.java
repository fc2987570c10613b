package com.mirero.sns.oauth;

import android.content.Context;
import android.widget.Toast;

import com.mirero.sns.AppIDReader;
import com.mirero.sns.wxapi.WeChatActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Signs in with WeChat: WeChat answers WeChatActivity, which hands the sign-in code to the
 * callback set there.
 */
public class WXOAuthClient implements OAuthClient {

    private final Context mContext;

    public WXOAuthClient(Context context) {
        mContext = context;
    }

    /**
     * Without WeChat the user is told notInstalledRes, with a WeChat too old for sign-in
     * unsupportedRes, and the callback hears the failure. This build's WeChat SDK sends no
     * sign-in request otherwise.
     */
    public void oauth(int notInstalledRes, int unsupportedRes) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, AppIDReader.getWechatAppID(mContext), false);
        int res = !api.isWXAppInstalled() ? notInstalledRes
                : !api.isWXAppSupportAPI() ? unsupportedRes : 0;
        String msg = res == 0 ? null : mContext.getString(res);
        if (msg != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
        WeChatActivity.onAuthFailed(-1, msg);
    }
}
