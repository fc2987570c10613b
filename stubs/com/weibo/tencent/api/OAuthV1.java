/*
 * Stand-in for the app-bundled Tencent Weibo helper (com.weibo.tencent.api): the OAuth 1 values of
 * a Tencent Weibo sign-in.
 */
package com.weibo.tencent.api;

import java.io.Serializable;

public class OAuthV1 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String oauthToken;
    private String oauthTokenSecret;
    private String oauthVerifier;

    public String getOauthToken() {
        return oauthToken;
    }

    public String getOauthTokenSecret() {
        return oauthTokenSecret;
    }

    public String getOauthVerifier() {
        return oauthVerifier;
    }
}
