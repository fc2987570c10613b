package com.dravenix.kotlinframe.utils

import java.net.URLEncoder

/**
 * Percent-encoding of request values in UTF-8. A query value writes a space as %20; a form value
 * as '+'. A null value is encoded as the empty string.
 */
object UrlEncoder {

    @JvmStatic
    fun encodeForGet(value: String?): String = encodeForPost(value).replace("+", "%20")

    @JvmStatic
    fun encodeForPost(value: String?): String = URLEncoder.encode(value ?: "", "UTF-8")
}
