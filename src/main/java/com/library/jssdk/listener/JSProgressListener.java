/*
 * Callback that receives the WebView and its new load progress value.
 */
package com.library.jssdk.listener;

import android.webkit.WebView;

/**
 * 进度条回调
 */

public interface JSProgressListener {
    void onProgressChanged(WebView view, int newProgress);
}
