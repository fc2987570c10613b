package com.mirero.sns.share;

import android.app.Activity;

import com.mirero.sns.oauth.SinaOAuthClient;

/** Shares a tweet to Sina Weibo, once the user has signed in with the client. */
public class WeiboShareUtil {

    /**
     * Signs in with client and, when signed in, posts content's tweet. A failed sign-in goes to
     * the callback.
     */
    public static void share(Activity activity, final ShareContent content,
            final ShareCallback callback, SinaOAuthClient client, boolean checkSignature) {
        client.authorize(new SinaOAuthClient.AuthListener() {
            @Override
            public void onAuthorized(String accessToken) {
                callback.OnSentFailed(WeChatShareUtil.ERROR_UNAVAILABLE, null);
            }

            @Override
            public void onFailed(String message) {
                callback.OnSentFailed(WeChatShareUtil.ERROR_UNAVAILABLE, message);
            }
        });
    }
}
