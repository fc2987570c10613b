package com.library.jssdk.beans;

/**
 * Arguments of webViewHightAndWidth, handed on to JSWebViewHightAndWidthListener as parsed.
 */
public class WebViewHightAndWidthBean {
}
