package com.mirero.sns.oauth;

import android.app.Activity;

import com.mirero.sns.AppIDReader;
import com.tencent.tauth.Tencent;

/** The QQ Connect SDK's handle for the app's QQ id. */
public class TencentOAuthClient implements OAuthClient {

    private final Tencent mTencent;

    public TencentOAuthClient(Activity activity) {
        mTencent = Tencent.createInstance(AppIDReader.getQQAppID(activity), activity);
    }

    public Tencent getTencent() {
        return mTencent;
    }
}
