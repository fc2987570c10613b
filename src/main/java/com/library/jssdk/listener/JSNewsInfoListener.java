/*
 * Callback handed a NewsInfoBean that carries news information.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.NewsInfoBean;

/**
 * 资讯信息
 */

public interface JSNewsInfoListener {
    void newsInfo(NewsInfoBean newsInfoBean);
}
