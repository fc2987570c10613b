/*
 * Wraps the Weibo SDK's SsoHandler. authorize starts sign-in, and the result reaches the
 * AuthListener once the host activity hands its activity result to onSsoAuthReturn. Both calls
 * must go through the same instance, since it holds the one SsoHandler.
 */
package com.mirero.sns.oauth;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/** Signs in with Sina Weibo through the Weibo SDK's single sign-on. */
public class SinaOAuthClient implements OAuthClient, OnSsoAuthReturn {

    /**
     * Receives the outcome of authorize: the access token on success, otherwise a message.
     */
    public interface AuthListener {
        void onAuthorized(String accessToken);

        void onFailed(String message);
    }

    private final SsoHandler mSsoHandler;

    public SinaOAuthClient(Activity activity) {
        mSsoHandler = new SsoHandler(activity);
    }

    public void authorize(final AuthListener listener) {
        mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken token) {
                // Only the token string reaches the listener; the rest of the Oauth2AccessToken is
                // dropped.
                listener.onAuthorized(token.getToken());
            }

            @Override
            public void cancel() {
                // A cancelled sign-in is reported as a failure with a null message, which sets it
                // apart from SDK errors that carry text.
                listener.onFailed(null);
            }

            @Override
            public void onFailure(WbConnectErrorMessage errorMessage) {
                listener.onFailed(errorMessage.getErrorMessage());
            }
        });
    }

    /** Hands the sign-on page's result to the SDK. */
    @Override
    public void onSsoAuthReturn(int requestCode, int resultCode, Intent data) {
        // The SDK ends the sign-in and calls the listener given to authorize from this hand-off.
        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
}
