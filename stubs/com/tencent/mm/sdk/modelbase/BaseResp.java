/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): WeChat's answer to a request of the app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 ok, -2 cancelled by the user, -4 denied, anything else failed. */
    public int errCode;

    /** The kind of request answered (5: pay). */
    public abstract int getType();
}
