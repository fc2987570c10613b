/*
 * Stand-in for the Sina Weibo SDK 4.x (com.sina.weibo.sdk). Weibo sign-in is not rebuilt: there is
 * no Weibo app nor web sign-in to hand the request to, so authorize answers with a failure,
 * nobody is signed in, and no result of the stand-in's own comes back through onActivityResult.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("微博登录不可用"));
    }

    /** The stand-in starts no sign-in page, so no activity result is its own to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
