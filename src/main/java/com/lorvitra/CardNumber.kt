/*
 * Adds a tab after each group of four characters, e.g. "123456789" becomes "1234\t5678\t9".
 */
package com.lorvitra

fun formatCardNumber(number: String): String {
    return number.replace("(.{4})".toRegex(), "$1\t")
}
