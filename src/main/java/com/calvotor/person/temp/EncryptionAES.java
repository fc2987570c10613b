/*
 * Encrypts and decrypts with AES in CBC mode with PKCS7 padding. The key is derived once in the
 * constructor from a passphrase by PBKDF2 with HMAC-SHA1, 10000 iterations and the salt field. The
 * public encrypt returns the ciphertext as Base64 text, and decrypt reverses that to a String.
 * Both pass the stored key spec and IV to private overloads that build a new Cipher on each call.
 */
package com.calvotor.person.temp;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionAES {

    private final String     KEY_GENERATION_ALG = "PBKDF2WithHmacSHA1";
    private final String     CIPHERMODEPADDING  = "AES/CBC/PKCS7Padding";
    private final int        HASH_ITERATIONS    = 10000;
    /**
     * Length in bits, so PBKDF2 yields 32 bytes and the cipher runs as AES-256.
     */
    private final int        KEY_LENGTH         = 256;

    private SecretKeyFactory mKeyFactory;
    private SecretKey        mSecretKey;
    private PBEKeySpec       mKeyspec;
    private SecretKeySpec    mSecretKeySpec;

    private IvParameterSpec  mIvParameterSpec;
    /**
     * Sixteen bytes, the AES block size that CBC requires for its IV; encryption and decryption
     * must use the same bytes.
     */
    private byte[]           mIv                = { 10, 1, 11, 5, 4, 15, 7, 9, 23, 3, 1, 6, 8, 12, 13, 91 };
    // salt placeholder
    private byte[]           salt               = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00 };

    public EncryptionAES(String pplainText) throws NoSuchAlgorithmException, InvalidKeySpecException {
        // The passphrase, salt, iteration count and key length together fix the key, so decrypt
        // only works on an instance built with the same passphrase.
        mKeyspec = new PBEKeySpec(pplainText.toCharArray(), salt, HASH_ITERATIONS, KEY_LENGTH);
        try {
            mKeyFactory = SecretKeyFactory.getInstance(KEY_GENERATION_ALG);
            mSecretKey = mKeyFactory.generateSecret(mKeyspec);
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (InvalidKeySpecException e) {
            throw e;
        }
        byte[] keyBytes = mSecretKey.getEncoded();
        // The derived key carries the PBKDF2 algorithm name, so its raw bytes are rewrapped as an
        // AES key that the Cipher accepts.
        mSecretKeySpec = new SecretKeySpec(keyBytes, "AES");
        mIvParameterSpec = new IvParameterSpec(mIv);
    }

    public String encrypt(byte[] pbytesToEncrypt)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {

        String sEncrypted = null;
        // Base64.DEFAULT wraps lines and adds a trailing newline; decrypt decodes with the same
        // flag, which accepts that form.
        sEncrypted = Base64.encodeToString(encrypt(mSecretKeySpec, mIvParameterSpec, pbytesToEncrypt), Base64.DEFAULT);

        return sEncrypted;
    }

    public String decrypt(String pencryptedText) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        String sDecrypted = null;
        byte[] bytesresult = Base64.decode(pencryptedText, Base64.DEFAULT);

        // The bytes become a String in the platform default charset, so the round trip returns the
        // original text only if the caller encoded it with that charset.
        sDecrypted = new String(decrypt(mSecretKeySpec, mIvParameterSpec, bytesresult));

        return sDecrypted;
    }

    private byte[] encrypt(SecretKey pkey, IvParameterSpec pIvParameterSpec, byte[] pbytescleartext)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {

        Cipher cipher = null;
        byte[] bytesEncrypted = null;
        cipher = Cipher.getInstance(CIPHERMODEPADDING);
        cipher.init(Cipher.ENCRYPT_MODE, pkey, pIvParameterSpec);
        bytesEncrypted = cipher.doFinal(pbytescleartext);

        return bytesEncrypted;
    }

    private byte[] decrypt(SecretKey pkey, IvParameterSpec pIvParameterSpec, byte[] pbytesEncrypted)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {

        Cipher cipher = null;
        byte[] bytesDecrypted = null;
        cipher = Cipher.getInstance(CIPHERMODEPADDING);
        cipher.init(Cipher.DECRYPT_MODE, pkey, pIvParameterSpec);

        // A wrong passphrase or altered ciphertext usually fails here with BadPaddingException.
        bytesDecrypted = cipher.doFinal(pbytesEncrypted);

        return bytesDecrypted;
    }
}
