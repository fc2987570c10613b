package com.mx.beldelix

/** Extras of the in-app web page: the page's address under both of its keys. */
object WebViewKeys {
    const val urlKey = "url"
    const val webUrlKey = BrowserConstants.EXTRA_URL
}
