/*
 * Callback handed a ShowNavbarArgBean to show or hide the navigation bar.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.ShowNavbarArgBean;

/**
 * 显示隐藏导航栏
 */

public interface JSShowNavbarListener {

    void showNavbar(ShowNavbarArgBean bean);
}
