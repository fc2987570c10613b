/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android). Posting to Tencent Weibo is
 * not rebuilt: every post is answered on the main thread with no result, that is, not sent.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

    private final AccountModel account;

    public WeiboAPI(AccountModel account) {
        this.account = account;
    }

    public void addWeibo(Context context, String content, String format, double longitude, double latitude,
            int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> resultClass, int resultType) {
        answerNotSent(callback);
    }

    public void addPic(Context context, String content, String format, double longitude, double latitude,
            Bitmap pic, int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> resultClass, int resultType) {
        answerNotSent(callback);
    }

    private static void answerNotSent(final HttpCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(null);
            }
        });
    }
}
