/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): the app's handle on WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    /** Hands what the intent carries from WeChat to the handler; false when it carries nothing. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
