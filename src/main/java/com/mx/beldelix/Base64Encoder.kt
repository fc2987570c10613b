package com.mx.beldelix

import android.util.Base64

object Base64Encoder {
    /** Base64 text of the bytes, on one line. */
    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}
