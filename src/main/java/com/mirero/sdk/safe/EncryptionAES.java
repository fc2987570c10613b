/*
 * Derives one 16-byte key from the pass phrase in the constructor, and each encrypt call builds a
 * fresh Cipher from that fixed key and IV. Because neither value changes between calls, the same
 * phrase and the same plain bytes always produce the same Base64 text.
 */
package com.mirero.sdk.safe;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC/PKCS5 with the MD5 of a pass phrase as key and IV; the cipher text as Base64
 * without line breaks.
 */
public class EncryptionAES {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private final SecretKeySpec mKey;

    private final IvParameterSpec mIv;

    public EncryptionAES(String passPhrase) throws NoSuchAlgorithmException,
            InvalidKeySpecException {
        byte[] key;
        try {
            // MD5 gives 16 bytes, which is both an AES-128 key length and the 16-byte AES block
            // size that the IV must have.
            key = MessageDigest.getInstance("MD5").digest(passPhrase.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this path only converts the
            // checked exception into one the constructor already declares.
            throw new InvalidKeySpecException(e);
        }
        mKey = new SecretKeySpec(key, "AES");
        mIv = new IvParameterSpec(key);
    }

    public String encrypt(byte[] plain) throws InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {
        // A new Cipher per call keeps calls independent, since a Cipher holds state between init
        // and doFinal.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, mKey, mIv);
        return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
    }
}
