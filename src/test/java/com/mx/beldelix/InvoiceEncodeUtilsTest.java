/*
 * Checks that getInvoiceH5Path carries order number, finish time and amount in the link's param
 * value. It undoes each layer in reverse: URL-decoding, then Base64-decoding, then DES/ECB/PKCS5
 * decryption with the same key, and compares the plain text joined by '#'.
 */
package com.mx.beldelix;

import static org.junit.Assert.assertEquals;

import android.util.Base64;
import java.net.URLDecoder;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvoiceEncodeUtilsTest {
    /** The invoice page gets "order#finish time#amount", DES-encrypted, Base64 and URL encoded. */
    @Test
    public void invoiceLinkCarriesTheEncryptedOrder() throws Exception {
        String link = InvoiceEncodeUtils.INSTANCE.getInvoiceH5Path("A1001", "2018-05-01 10:00", 3500);
        // The value is everything after the first "?param=". Without that marker, indexOf gives -1
        // and the substring starts at 6, so the decoding or the assertion fails.
        String param = link.substring(link.indexOf("?param=") + "?param=".length());
        byte[] encrypted = Base64.decode(URLDecoder.decode(param, "UTF-8"), Base64.DEFAULT);
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("DES_KEY_PLACEHOLDER".getBytes("UTF-8"))));
        assertEquals("A1001#2018-05-01 10:00#3500", new String(cipher.doFinal(encrypted), "UTF-8"));
    }
}
