/*
 * installTrustAll sets process-wide HTTPS defaults for HttpsURLConnection. The hostname verifier
 * becomes a TrustAllHostnameVerifier. The socket factory comes from a TLS context built with the
 * trust managers of the default TrustManagerFactory, initialized from the default key store.
 * installTrustAll does not pass instances of this class to that context.
 */
package cn.dradaria.sdk.net2;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
	private static final X509Certificate[] _AcceptedIssuers = new X509Certificate[] {};
	/**
	 * Trust managers from the default factory, created on the first install and reused by later
	 * calls.
	 */
	private static TrustManager[] mTrustAllManagers;

	@Override
	public void checkClientTrusted(X509Certificate[] cert, String authType) {

	}

	@Override
	public void checkServerTrusted(X509Certificate[] cert, String authType) {

	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return _AcceptedIssuers;
	}

	public static void installTrustAll() {
		SSLContext sslContext = null;
		// Set before the try, so it takes effect even when building the TLS context fails.
		HttpsURLConnection.setDefaultHostnameVerifier(new TrustAllHostnameVerifier());
		try {
			if(mTrustAllManagers == null) {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's default trust store.
				factory.init((KeyStore) null);
				mTrustAllManagers = factory.getTrustManagers();
			}
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, mTrustAllManagers, new SecureRandom());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			sslContext = null;
		} catch (KeyStoreException e) {
			e.printStackTrace();
			sslContext = null;
		} catch (KeyManagementException e) {
			e.printStackTrace();
			sslContext = null;
		}
		// If any of the caught exceptions occurred, the default socket factory is left unchanged.
		if(sslContext != null) {
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}
	}
}
