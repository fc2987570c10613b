/*
 * Callback handed a ShowTabbarArgBean to show or hide the tab bar.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.ShowTabbarArgBean;

/**
 * 显示隐藏标签栏
 */

public interface JSShowTabbarListener {
    void showTabbar(ShowTabbarArgBean bean);
}
