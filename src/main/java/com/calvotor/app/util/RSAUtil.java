/*
 * Encrypts strings with an RSA public key held as a hex-encoded X.509 constant and returns Base64
 * text, and decrypts such text with a PKCS#8 private key held as a hex constant. Both paths turn
 * the hex into bytes with hexStrToBytes, build the key through KeyFactory and run
 * RSA/ECB/PKCS1Padding over UTF-8 bytes, with Base64 handled by Base64Util. Key pairs can also be
 * generated from a seed and exported as Base64 strings. Exceptions never leave encrypt or decrypt:
 * encrypt returns null and decrypt returns an empty string.
 */
package com.calvotor.app.util;

import java.net.URLDecoder;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.EncodedKeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 数据加解密
 */

public class RSAUtil {
	private static final String ALGORITHM = "RSA";
	private static final String CHARSET = "UTF-8";
	private static final int KEY_SIZE = 1024; // 秘钥长度
	private static final String privateKey = "YOUR_RSA_PRIVATE_KEY_HEX";
	private static final String publicKey = "30819f300d06092a864886f70d010101050003818d0030818902818100a70fbc26e15695ed2bad443ca8831af3af16756e608aa65ece81876c74fb571c345792b58517b6ebb6d80e3eec1fdc441844c17d0355329208130f0ac860c9a5d51725a061382dbfcda47a8344cec120e111e682a52c10ea14e7d77db5677127ce73cc48dc3398c29a7ce7017f139c0241f88c201c49aab6f146c89c200c64e50203010001";

	/**
	 * Each call generates a new pair, so calling getPriKey and getPubKey separately yields halves
	 * of different pairs; for a matching pair call generateKeyPair once and pass each half to
	 * getKeyString.
	 */
	public static String getPriKey(String seed) {
		KeyPair keyPair = generateKeyPair(seed);
		String pk = encode(keyPair.getPrivate().getEncoded());
		return pk;

	}

	public static String getPubKey(String seed) {
		KeyPair keyPair = generateKeyPair(seed);
		String pk = encode(keyPair.getPublic().getEncoded());

		return pk;
	}

	public static KeyPair generateKeyPair(String seed) {
		KeyPair keyPair = null;
		try {
			KeyPairGenerator keygen = KeyPairGenerator.getInstance(ALGORITHM);
			SecureRandom secrand = new SecureRandom();
			// A null seed throws here; the catch prints it and the method returns null, which
			// makes getPriKey and getPubKey throw when they dereference it.
			secrand.setSeed(seed.getBytes());
			keygen.initialize(KEY_SIZE, secrand);
			keyPair = keygen.genKeyPair();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return keyPair;
	}

	/**
	 * Encrypt String d with public key
	 * 
	 * @param d
	 * @return String, RSA encrypted data: base64
	 */
	public static String encrypt(String d) {
		String signature = null;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
			EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(hexStrToBytes(publicKey));
			PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);

			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			// PKCS#1 v1.5 padding takes 11 bytes, so d may be at most the modulus length minus 11
			// in UTF-8 bytes (117 for a 1024-bit key); longer input throws and null is returned.
			byte[] cipherText = cipher.doFinal(d.getBytes(CHARSET));
			signature = encode(cipherText);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return signature;
	}

	public static String getKeyString(Key key) throws Exception {
		byte[] keyBytes = key.getEncoded();
		String result = encode(keyBytes);
		return result;
	}

	/**
	 * Decrypt String d with private key
	 * 
	 * @param d
	 *            , RSA encrypted data: base64
	 * @return String, plain text
	 */
	public static String decrypt(String d) {
		String result = "";
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
			EncodedKeySpec privateKeySpec = new PKCS8EncodedKeySpec(hexStrToBytes(privateKey));
			// From here on, the name privateKey means this local key object, not the hex string
			// field.
			PrivateKey privateKey = keyFactory.generatePrivate(privateKeySpec);
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			byte[] myinfo = decoder(d);
			byte[] newPlainText = cipher.doFinal(myinfo);
			result = new String(newPlainText, CHARSET);
		} catch (Exception e) {
			// Any failure, such as invalid Base64 or a ciphertext made with another key, lands
			// here silently, so an empty result can mean either an empty plaintext or a failure.
			;
		}
		return result;
	}

	public static void main(String[] argv) throws Exception {
		String password = "123456";
		String infocoded = encrypt(password);

		System.out.println(infocoded);
		String info = URLDecoder.decode(infocoded, CHARSET);
		System.out.println(info);

		System.out.println(decrypt(info));
	}

	/**
	 * 编码解码等相关方法
	 */
	public static final String encode(byte[] data) {
		return Base64Util.encode(data);
	}

	public static final byte[] hexStrToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Each pair of hex digits becomes one byte, e.g. "0aff" gives 0x0a and then 255 cast
			// to -1; a trailing odd digit is ignored and a non-hex digit throws
			// NumberFormatException.
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	public static final byte[] decoder(String encoded) {
		return Base64Util.decode(encoded);
	}
	
	
	public static final String CLASSNAME = RSAUtil.class.getName();
}
