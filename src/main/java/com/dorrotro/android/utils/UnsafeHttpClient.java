/*
 * Builds an OkHttpClient whose TLS checks are the platform defaults. defaultTrustManager loads the
 * system's X509 trust manager, and getUnsafeHttpClient puts it into a new TLS context and into the
 * OkHttp builder, together with the default hostname verifier. Every call builds a new client.
 */
package com.dorrotro.android.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * An OkHttpClient that checks certificates and host names against the platform defaults, for loading images.
 */
public class UnsafeHttpClient {

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            // The first X509TrustManager it returns is used, and checked security errors are
            // rethrown unchecked.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
            throw new IllegalStateException("No X509TrustManager available");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static OkHttpClient getUnsafeHttpClient() {
        X509TrustManager trustManager = defaultTrustManager();
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean the client offers no certificate of its own. OkHttp is given
            // the same trust manager as the socket factory, because its builder needs both to
            // agree.
            sslContext.init(null, new X509TrustManager[]{trustManager}, new SecureRandom());
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                    .build();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
