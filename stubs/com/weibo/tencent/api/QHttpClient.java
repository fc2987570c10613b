/*
 * Stand-in for the app-bundled Tencent Weibo helper (com.weibo.tencent.api): the HTTP client of
 * the OAuth and API requests. No Tencent Weibo service is there: it sends nothing and holds no
 * connection to shut, and a post throws.
 */
package com.weibo.tencent.api;

public class QHttpClient {

    public void shutdownConnection() {
    }

    /** Would post the query (and the file, when given) and return the service's answer. */
    public String httpPost(String url, String queryString, String filePath) throws Exception {
        throw new Exception("腾讯微博不可用，未发出：" + url);
    }
}
