/*
 * Stand-in for the app-bundled Sina Weibo helper (com.weibo.sina.api): a failed Weibo request.
 */
package com.weibo.sina.api;

public class WeiboException extends Exception {

    private static final long serialVersionUID = 1L;

    public WeiboException(String message) {
        super(message);
    }
}
