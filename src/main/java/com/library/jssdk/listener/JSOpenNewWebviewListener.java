/*
 * Callback handed an OpenNewWebviewBean to open a new H5 page.
 */
package com.library.jssdk.listener;

import com.library.jssdk.beans.OpenNewWebviewBean;

/**
 * 打开一个新的h5页面
 */

public interface JSOpenNewWebviewListener {
    void openNewWebView(OpenNewWebviewBean openNewWebviewBean);
}
