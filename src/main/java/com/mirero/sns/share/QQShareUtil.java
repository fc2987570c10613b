/*
 * Builds the share Bundle from ShareContent and hands it to the Tencent handle of a
 * TencentOAuthClient, mapping the SDK's three outcomes onto the two ShareCallback methods.
 */
package com.mirero.sns.share;

import android.app.Activity;
import android.os.Bundle;

import com.mirero.sns.oauth.TencentOAuthClient;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Shares a web page to QQ through the QQ Connect SDK. */
public class QQShareUtil {

    public static void share(Activity activity, ShareContent content, final ShareCallback callback,
            TencentOAuthClient client) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", content.mTitle);
        // A comment on the content, when set, replaces the description as the shared summary.
        params.putString("summary", content.mComment != null ? content.mComment : content.mDescription);
        params.putString("targetUrl", content.mWebUrl);
        client.getTencent().shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // Success is reported with code 0 and no message.
                callback.OnSentComplete(0, null);
            }

            @Override
            public void onError(UiError error) {
                // The SDK's own error code and message are passed through unchanged.
                callback.OnSentFailed(error.errorCode, error.errorMessage);
            }

            @Override
            public void onCancel() {
                // Cancelling is reported as a failure with code -2 and no message.
                callback.OnSentFailed(-2, null);
            }
        });
    }
}
