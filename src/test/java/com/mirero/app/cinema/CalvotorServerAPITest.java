/*
 * Builds a CalvotorServerAPI URL under an example base and checks that it keeps the path and any
 * given query and appends clientid, clienttype and an encrypted verifycode. The test decrypts that
 * code and checks it holds VERIFY_CODE followed by a millisecond time taken while the URL was
 * built.
 */
package com.mirero.app.cinema;

import android.net.Uri;
import android.util.Base64;

import com.mirero.app.cinema.net.CalvotorServerAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalvotorServerAPITest {

    /** The verify code is AES-128/CBC of VERIFY_CODE + the time, key and IV the MD5 of AES_KEY. */
    private static String decrypt(String code) throws Exception {
        // MD5 gives 16 bytes, the right length for an AES-128 key; the same bytes also serve as
        // the IV.
        byte[] key = MessageDigest.getInstance("MD5").digest(NetConstants.AES_KEY.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return new String(cipher.doFinal(Base64.decode(code, Base64.NO_WRAP)), "UTF-8");
    }

    @Test
    public void urlCarriesClientIdTypeAndATimedVerifyCode() throws Exception {
        // No request is sent, so any host works.
        CalvotorServerAPI.sServerUrl = "http://api.cinema.example/filmserver";
        // before and after bracket getUrl(), so the embedded time must fall between them.
        long before = System.currentTimeMillis();
        Uri url = Uri.parse(new CalvotorServerAPI("/user/login").getUrl());
        long after = System.currentTimeMillis();

        assertEquals("/filmserver/user/login", url.getPath());
        assertEquals(String.valueOf(NetConstants.CLIENT_ID), url.getQueryParameter("clientid"));
        assertEquals("2", url.getQueryParameter("clienttype"));
        String plain = decrypt(url.getQueryParameter("verifycode"));
        assertTrue(plain, plain.startsWith(NetConstants.VERIFY_CODE));
        // Everything after the prefix is parsed as epoch milliseconds.
        long time = Long.parseLong(plain.substring(NetConstants.VERIFY_CODE.length()));
        assertTrue(time >= before && time <= after);

        // A query already in the path is kept and the client parameters are appended to it.
        Uri withQuery = Uri.parse(new CalvotorServerAPI("/info/films?cityid=1").getUrl());
        assertEquals("1", withQuery.getQueryParameter("cityid"));
        assertEquals("2", withQuery.getQueryParameter("clienttype"));
    }
}
