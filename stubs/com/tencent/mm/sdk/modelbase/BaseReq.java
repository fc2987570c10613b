/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a request that WeChat sends to the app.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
