/*
 * Stand-in for the app-bundled Sina Weibo helper (com.weibo.sina.api): the Sina Weibo sign-in
 * page. Sign-in is not rebuilt: the page reports a failed sign-in the way the callers listen for
 * it (broadcast "sinaWeiboSuccess" with type other than "1") and closes.
 */
package com.weibo.sina.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SinaOAuthV1AuthorizeWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendBroadcast(new Intent("sinaWeiboSuccess").putExtra("type", "0"));
        finish();
    }
}
