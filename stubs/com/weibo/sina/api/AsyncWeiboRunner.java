/*
 * Stand-in for the app-bundled Sina Weibo helper (com.weibo.sina.api): a Weibo request that answers
 * its listener. No Sina Weibo service is there, so a request is never sent and answers onError.
 */
package com.weibo.sina.api;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

public class AsyncWeiboRunner {

    public interface RequestListener {

        void onComplete(String response);

        void onIOException(IOException e);

        void onError(WeiboException e);
    }

    /** Would send the request with its parameters; answers the listener that it was not sent. */
    public void request(Context context, String url, Map<String, String> params, String httpMethod,
            RequestListener listener) {
        listener.onError(new WeiboException("新浪微博不可用，未发出：" + httpMethod + " " + url));
    }
}
