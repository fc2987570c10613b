/*
 * Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk): set-up of the SDK.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    /** Keeps the app's key, redirect url and scope; no Weibo service is reached. */
    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
