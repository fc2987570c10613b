/*
 * Stand-in for the app-bundled Tencent Weibo helper (com.weibo.tencent.api): the HTTP client of
 * the OAuth requests. The stand-in sends none, so it holds no connection to shut.
 */
package com.weibo.tencent.api;

public class QHttpClient {

    public void shutdownConnection() {
    }
}
