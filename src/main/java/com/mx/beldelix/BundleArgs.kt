package com.mx.beldelix

/** The browser data keys of BrowserConstants, read through getters. */
object BundleArgs {
    object Keys {
        fun getBundleKey() = BrowserConstants.EXTRA_BUNDLE
        fun getBrowserUrlKey() = BrowserConstants.EXTRA_URL
        fun getTitleKey() = BrowserConstants.EXTRA_BROWSER_TITLE_TEXT
        fun getImgUrlKey() = BrowserConstants.EXTRA_IMAGE_URL
    }
}
