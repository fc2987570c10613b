/*
 * Holds five fully qualified activity class names as plain strings, one of them from the
 * com.alipay.sdk package.
 */
package com.mx.renronor

object CommonActivityList {
    val ACT_WEBVIEW = "com.mx.alrevo.WebViewActivity"
    val ACT_REFUNDINFO_WEBVIEW = "com.mx.alrevo.WebViewRefundInfoActivity"
    val ACT_H5Pay = "com.alipay.sdk.app.H5PayActivity"
    val ACT_PUSH = "com.mx.alrevo.PushDlgActivity"
    val ACT_INNER_BROWSER = "com.mx.garralia.InnerBrowser"
}
