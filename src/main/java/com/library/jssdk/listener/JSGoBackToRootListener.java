/*
 * Single no-argument callback that returns to the root page.
 */
package com.library.jssdk.listener;

/**
 * 返回到根页面
 */

public interface JSGoBackToRootListener {
    void goBackToRoot();
}
