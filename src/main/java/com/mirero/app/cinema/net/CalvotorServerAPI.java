/*
 * Base request class for the cinema server. It supplies the server URL, API version and domain,
 * and extends the inherited URL with a client id, client type 2 and an AES-encrypted verify code.
 * That code is built from a constant plus the current time in milliseconds. The AES helper is
 * created lazily and kept in a static field that every instance and subclass shares.
 */
package com.mirero.app.cinema.net;

import android.text.TextUtils;

import com.mirero.app.cinema.NetConstants;
import com.mirero.sdk.net.http.RequestParams;
import com.mirero.sdk.net.http.WandaServerAPI;
import com.mirero.sdk.safe.EncryptionAES;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class CalvotorServerAPI extends WandaServerAPI {
    /**
     * Shared by all instances; created on the first getVerifyCodeAes call and reused after that.
     */
    public static EncryptionAES mAes;

    /** Base URL of every request; a test or a local build points it at its own server. */
    public static String sServerUrl = "http://api.cinema.example/filmserver";
	
	public CalvotorServerAPI(String relativeUrl,
			Map<String, Object> params, String... requiredParameters) {
		super(relativeUrl, params, requiredParameters);
	}
	
	public CalvotorServerAPI(String relativeUrl) {
		super(relativeUrl);
	}

	@Override
	protected RequestParams getRequestParams() {
		return super.getRequestParams();
	}

	/**
	 * Appends client id, client type and the encrypted verify code to the url.
	 */
	@Override
	public String getUrl() {
		String url = super.getUrl();
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		
		// Picks the separator so the added parameters join any existing query string: "/a" becomes
		// "/a?clientid=..." and "/a?x=1" becomes "/a?x=1&clientid=...".
		if (!url.contains("?"))
			sb.append("?");
		else
			sb.append("&");
		
		sb.append("clientid=");
		sb.append(Integer.toString(NetConstants.CLIENT_ID));
		sb.append("&clienttype=");
		sb.append(Integer.toString(2));
		sb.append("&verifycode=");
		
		// The plaintext is the verify code followed by the current epoch milliseconds, so the
		// encrypted value changes on every call.
		String code = getVerifyCodeAes(new StringBuilder(String.valueOf(NetConstants.VERIFY_CODE)).append(System.currentTimeMillis()).toString());
		// When encryption yields null or an empty string, the URL ends with "verifycode=" and no
		// value.
		if(!TextUtils.isEmpty(code)){
			try {
				// Percent-encodes the trimmed cipher text so characters reserved in a query string
				// keep their meaning as part of the value.
				sb.append(URLEncoder.encode(code.trim(), "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	
	/**
	 * generate aes by key and vid_code
	 */
	private String getVerifyCodeAes(String vid_code) {
		if (mAes == null) {
			try {
				mAes = new EncryptionAES(NetConstants.AES_KEY);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (InvalidKeySpecException e) {
				e.printStackTrace();
			}
		}
		try {
			// getBytes() uses the platform default charset; after any of the listed crypto
			// exceptions the method falls through and returns null.
			String tmp_result = mAes.encrypt(vid_code.getBytes());
			return tmp_result;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected String getServerUrl() {
		return sServerUrl;
	}
	
	@Override
	public int getServerAPIVersion() {
		return 2;
	}
	
	@Override
	public String getDomain() {
		return "api.cinema.example";
	}
}
