/*
 * Stand-in for the app-bundled Tencent Weibo helper (com.weibo.tencent.api). Tencent Weibo sign-in
 * is not rebuilt: no access token is ever handed out.
 */
package com.weibo.tencent.api;

public class OAuthV1Client {

    private static final QHttpClient HTTP_CLIENT = new QHttpClient();

    /** Would trade the request token for an access token; no Tencent Weibo service is there. */
    public static OAuthV1 accessToken(OAuthV1 oauth) throws Exception {
        throw new Exception("腾讯微博授权不可用");
    }

    public static QHttpClient getQHttpClient() {
        return HTTP_CLIENT;
    }
}
