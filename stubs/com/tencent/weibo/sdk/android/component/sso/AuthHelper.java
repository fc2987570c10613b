/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android). Tencent Weibo sign-in is
 * not rebuilt: the Tencent Weibo app is never installed, so auth tells the registered listener so
 * and nobody is signed in.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

public class AuthHelper {

    private static OnAuthListener listener;

    public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
        listener = authListener;
    }

    public static void auth(Context context, String redirectUrl) {
        if (listener != null) {
            listener.onWeiBoNotInstalled();
        }
    }
}
