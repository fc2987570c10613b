package com.mirero.sns.oauth;

import android.app.Activity;

/**
 * Callback definition of login.
 */
public interface OAuthCallback {

    /**
     * <p>Fired when finishing authorization.
     *
     * @param act The currently activated activity.
     * @param client The {@link OAuthClient}, where client information can be acquired.
     */
    void onComplete(Activity act, OAuthClient client);

    /**
     * <p>Fired when occurs any error in authorization.
     *
     * @param code Error code
     * @param info Description
     * @param ex The exception
     */
    void onError(int code, String info, Exception ex);

    /**
     * <p>Fired when user canceled the authorization.
     */
    void onCancel();
}
