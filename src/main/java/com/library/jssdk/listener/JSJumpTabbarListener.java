/*
 * Callback handed a JumpTabbarBean that names the tab to switch to.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.JumpTabbarBean;

/**
 * 跳转到指定的tab
 */

public interface JSJumpTabbarListener {

    void jumpTabbar(JumpTabbarBean jumpTabbarBean);
}
