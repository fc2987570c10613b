/*
 * Signs text and verifies signatures with SHA1WithRSA, using Base64 keys and signatures over the
 * text's UTF-8 bytes. Neither method throws: failures are logged and come back as null from sign
 * or false from doCheck.
 */
package com.calvotor.app.pay.alipay;

import android.util.Base64;

import com.calvotor.app.util.LogUtil;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝订单的 RSA（SHA1WithRSA）签名与验签，密钥为 Base64 编码
 */
public class Rsa {

	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";

	/**
	 * @return Base64 编码的签名，失败时为 null
	 */
	public static String sign(String content, String privateKey) {
		String charset = "utf-8";
		try {
			// The private key must be Base64 of a PKCS#8 encoded key; anything else fails here and
			// the method returns null.
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			signature.update(content.getBytes(charset));
			// NO_WRAP keeps the signature on one line with no line breaks, so it can be embedded
			// directly in the order string.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			LogUtil.log(e);
		}
		return null;
	}

	/**
	 * @return 签名是否与内容相符
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			// The public key must be Base64 of an X.509 SubjectPublicKeyInfo encoding.
			PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			java.security.Signature signature = java.security.Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(pubKey);
			signature.update(content.getBytes("utf-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			LogUtil.log(e);
		}
		// A malformed key or signature also ends here, so a false result cannot be told apart from
		// a real mismatch.
		return false;
	}
}
