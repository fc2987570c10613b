/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth). QQ sign-in and sharing are not rebuilt:
 * no QQ app is there to hand a request to, so a request is answered with an error on the main
 * thread, nobody is ever signed in, and no result of the stand-in's own comes back through
 * onActivityResult.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /** UiError code of a request that no QQ service can take. */
    private static final int ERROR_UNAVAILABLE = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** No one is signed in through the stand-in, so there is never a session. */
    public boolean isSessionValid() {
        return false;
    }

    /** There is never a session to clear. */
    public void logout(Context context) {
    }

    /** Answers the listener with an error: QQ sign-in is not available. Returns the error code. */
    public int login(Activity activity, String scope, IUiListener listener) {
        answerUnavailable(listener, "QQ 登录不可用");
        return ERROR_UNAVAILABLE;
    }

    /** Answers the listener with an error: sharing to QQ is not available. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answerUnavailable(listener, "QQ 分享不可用");
    }

    /** The stand-in starts no QQ page, so no result is its own: nothing is handled. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** As handleResultData: no activity result belongs to the stand-in. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private void answerUnavailable(final IUiListener listener, final String message) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_UNAVAILABLE, message, "appId=" + appId));
            }
        });
    }
}
