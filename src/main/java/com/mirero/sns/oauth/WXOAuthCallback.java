/*
 * Two-method callback reporting an authorization's completion with data, or its failure.
 */
package com.mirero.sns.oauth;

public interface WXOAuthCallback {

    public void OnComplete(int errCode, String errMsg, String data);

    public void OnFailed(int errCode, String errMsg);

}
