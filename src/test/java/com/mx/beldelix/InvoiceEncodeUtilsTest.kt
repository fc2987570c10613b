package com.mx.beldelix

import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

@RunWith(RobolectricTestRunner::class)
class InvoiceEncodeUtilsTest {
    /** The invoice page gets "order#finish time#amount", DES-encrypted, Base64 and URL encoded. */
    @Test
    fun invoiceLinkCarriesTheEncryptedOrder() {
        val link = InvoiceEncodeUtils.getInvoiceH5Path("A1001", "2018-05-01 10:00", 3500)
        val param = link.substringAfter("?param=")
        assertTrue(link.startsWith("http") && param.isNotEmpty())
        val encrypted = Base64.decode(URLDecoder.decode(param, "UTF-8"), Base64.DEFAULT)
        val key = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec("DES_KEY_PLACEHOLDER".toByteArray()))
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, key) }
        assertEquals("A1001#2018-05-01 10:00#3500", String(cipher.doFinal(encrypted), Charsets.UTF_8))
    }
}
