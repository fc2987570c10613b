/*
 * Callback handed a WebViewHightAndWidthBean that carries the WebView's width and height.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.WebViewHightAndWidthBean;

/**
 * WebView的宽和高度
 */

public interface JSWebViewHightAndWidthListener {
    void webViewHightAndWidth(WebViewHightAndWidthBean bean);
}
