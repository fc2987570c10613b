/*
 * Builds a TLS socket factory and its trust manager from optional certificate streams and an
 * optional BKS client key store. getSslSocketFactory sets up trust first, then client keys, and
 * then joins both in a TLS SSLContext. It returns the factory, together with the X509TrustManager
 * it was built on, inside an SSLParams. Any checked failure along the way comes out as an
 * IllegalStateException.
 */
package com.okhttp.https;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS set up to trust given certificates (for a test server) and, with a BKS key store, to show a
 * client certificate.
 */
public class HttpsUtils {

	public static class SSLParams {
		public SSLSocketFactory sSLSocketFactory;
		public X509TrustManager trustManager;
	}

	/**
	 * Trusts exactly the X.509 certificates given, or the system's when there are none. A null
	 * bksFile means no client certificate.
	 */
	public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			if (certificates == null || certificates.length == 0) {
				// A null KeyStore makes the factory fall back to the platform's default trusted
				// certificates.
				tmf.init((KeyStore) null);
			} else {
				KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
				trusted.load(null);
				CertificateFactory factory = CertificateFactory.getInstance("X.509");
				int index = 0;
				for (InputStream in : certificates) {
					Certificate certificate = factory.generateCertificate(in);
					// Aliases are the stream positions: three streams are stored as "0", "1" and
					// "2", so no entry overwrites another.
					trusted.setCertificateEntry(Integer.toString(index++), certificate);
					in.close();
				}
				tmf.init(trusted);
			}
			KeyManager[] keyManagers = null;
			// Needs both the file and its password; if either is missing, keyManagers stays null
			// when it is passed to context.init.
			if (bksFile != null && password != null) {
				KeyStore clientStore = KeyStore.getInstance("BKS");
				clientStore.load(bksFile, password.toCharArray());
				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(clientStore, password.toCharArray());
				keyManagers = kmf.getKeyManagers();
			}
			X509TrustManager trustManager = null;
			// Keeps the last X509TrustManager the factory offers; if it offers none, trustManager
			// stays null.
			for (TrustManager manager : tmf.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					trustManager = (X509TrustManager) manager;
				}
			}
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(keyManagers, new TrustManager[]{trustManager}, null);
			SSLParams params = new SSLParams();
			params.sSLSocketFactory = context.getSocketFactory();
			params.trustManager = trustManager;
			return params;
		} catch (Exception e) {
			throw new IllegalStateException("TLS setup failed", e);
		}
	}
}
