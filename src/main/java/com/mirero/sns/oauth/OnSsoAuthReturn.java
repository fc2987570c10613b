package com.mirero.sns.oauth;

import android.content.Intent;

/**
 * A callback listener for SSO result.
 *
 */
public interface OnSsoAuthReturn {
    /**
     * Where the SSO result will return.
     *
     * @param requestCode The requestCode which is transmitted from the implemented {@link
     *         android.app.Activity#onActivityResult}.
     * @param resultCode The resultCode which is transmitted from the implemented {@link
     *         android.app.Activity#onActivityResult}.
     * @param data The intent Transmitted from the implemented {@link android.app.Activity#onActivityResult}.
     */
    void onSsoAuthReturn(int requestCode, int resultCode, Intent data);
}
