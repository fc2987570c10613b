package com.mx.beldelix

/**
 * Keys of the browser page's data: the page's extras travel as one bundle under EXTRA_BUNDLE, which
 * the activity pages pass on to their comment pages.
 */
object BrowserConstants {
    const val EXTRA_BUNDLE = "data"
    const val EXTRA_URL = "extra_url"
    const val EXTRA_BROWSER_TITLE_TEXT = "extra_browser_title_text"
    const val EXTRA_IMAGE_URL = "extra_image_url"
}
