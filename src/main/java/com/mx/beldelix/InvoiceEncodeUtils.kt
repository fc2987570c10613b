/*
 * Builds an invoice page URL whose param is the order code, finish time and amount joined with #,
 * passed through DesCipher.encrypt, Base64Encoder.encode and then URL encoding.
 */
package com.mx.beldelix

import java.net.URLEncoder
import java.nio.charset.Charset

object InvoiceEncodeUtils {
    private val invoiceH5Path = "http://203.0.113.10:8080/api/invoice/index.html?param="

    /**
     * Any exception yields an empty string, so the URL then ends with an empty param.
     */
    fun encode(s: String): String {

        try {
            val utf8 = Charset.forName("UTF-8")
            val bStr = s.toByteArray(utf8)
            val r = Base64Encoder.encode(DesCipher.encrypt(bStr, "DES_KEY_PLACEHOLDER"))
            return URLEncoder.encode(r, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

    }

    fun getInvoiceH5Path(invoiceOrderCode: String, finishTime: String, amount: Int): String {
        val sb = invoiceOrderCode + "#" +
                finishTime + "#" + amount
        return invoiceH5Path + encode(sb)
    }
}
