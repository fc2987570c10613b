package com.mirero.sns.oauth;

/**
 * A login with a third-party account, whose result goes to an OAuthCallback.
 */
public interface OAuthClient {
}
