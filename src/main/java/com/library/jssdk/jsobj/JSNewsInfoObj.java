/*
 * Passes the page's newsInfo request to the listener registered with setNewsInfoListener only when
 * both the bean and the listener are non-null; otherwise the call returns quietly.
 */
package com.library.jssdk.jsobj;

import com.library.jssdk.beans.NewsInfoBean;
import com.library.jssdk.listener.JSNewsInfoListener;

public class JSNewsInfoObj {
    private JSNewsInfoListener listener;

    public JSNewsInfoListener getNewsInfoListener() {
        return listener;
    }

    public void setNewsInfoListener(JSNewsInfoListener listener) {
        this.listener = listener;
    }

    /**
     * 跳转H5新闻详情
     */
    public void newsInfo(NewsInfoBean bean) {
        if (listener != null && bean != null) {
            listener.newsInfo(bean);
        }
    }
}
