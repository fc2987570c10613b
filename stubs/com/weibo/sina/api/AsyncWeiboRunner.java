/*
 * Stand-in for the app-bundled Sina Weibo helper (com.weibo.sina.api): only the listener of a
 * Weibo request that runs in the background.
 */
package com.weibo.sina.api;

import java.io.IOException;

public class AsyncWeiboRunner {

    public interface RequestListener {

        void onComplete(String response);

        void onIOException(IOException e);

        void onError(WeiboException e);
    }
}
