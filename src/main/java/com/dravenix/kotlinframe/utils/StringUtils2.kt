package com.dravenix.kotlinframe.utils

import android.text.TextUtils

/**
 * Checks and display forms of strings.
 */
open class StringUtils2 {

    object StringUtils {
        fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)
    }
    companion object {

        @JvmStatic
        fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)

        /** An 11-digit mobile number starting with 1. */
        @JvmStatic
        fun isMobileNumber(text: String?): Boolean = text != null && Regex("1\\d{10}").matches(text)

        /** The middle four digits of a mobile number as '*', e.g. 138****1234; other text is kept. */
        @JvmStatic
        fun hidePhoneNumber(phone: String?): String {
            if (phone == null || phone.length != 11) return phone ?: ""
            return phone.substring(0, 3) + "****" + phone.substring(7)
        }

        /** A code in groups of four, e.g. "1234 5678 9"; null gives "". */
        @JvmStatic
        fun formatCode(code: String?): String = (code ?: "").chunked(4).joinToString(" ")

        /** The first count pieces of text split on regex, joined with separator. */
        @JvmStatic
        fun splitAndJoin(text: String?, regex: String, count: Int, separator: String): String =
                com.dravenix.kotlinframe.utils.StringUtils.formatStr(text ?: "", regex, count, separator)
    }
}
