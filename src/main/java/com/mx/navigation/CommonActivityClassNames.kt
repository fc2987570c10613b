package com.mx.navigation

object CommonActivityClassNames {
    /** The in-app browser with the JS bridge. */
    const val webViewActivity = "com.mx.garralia.InnerBrowser"
    const val h5PayActivity = "com.alipay.sdk.app.H5PayActivity"

    fun getWebViewActivity() = webViewActivity

    fun getWebViewRefundInfoActivity() = webViewActivity
}
