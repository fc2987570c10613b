/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): the answer of a request.
 */
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

    /** The request's ModelResult, or null when it did not go through. */
    void onResult(Object result);
}
