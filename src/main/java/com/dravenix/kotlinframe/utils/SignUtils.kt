package com.dravenix.kotlinframe.utils

import java.security.MessageDigest

/**
 * The request signature: the MD5 of the signed text in lower-case hex.
 */
object SignUtils {

    @JvmStatic
    fun sign(text: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(digest.size * 2)
        for (b in digest) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
