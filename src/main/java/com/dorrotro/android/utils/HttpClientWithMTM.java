/*
 * Builds an OkHttp client for one account in which both certificate trust and hostname checks go
 * through a MemorizingTrustManager from CertificateManager; each call creates a new manager and a
 * new client, and null comes back when the SSL context cannot be set up.
 */
package com.dorrotro.android.utils;

import com.dorrotro.android.data.connection.CertificateManager;
import com.dorrotro.android.data.entity.AccountJid;

import de.duenndns.ssl.MemorizingTrustManager;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

public class HttpClientWithMTM {
    public static OkHttpClient getClient(AccountJid accountJid) {
        OkHttpClient okHttpClient;
        MemorizingTrustManager fileUploadManager =
                CertificateManager.getInstance().getNewFileUploadManager(accountJid);
        SSLSocketFactory fac;

        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(
                    null,
                    new X509TrustManager[]{fileUploadManager},
                    new SecureRandom());
            fac = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Callers must handle a null client when the SSL algorithm is unavailable or the
            // context fails to initialise.
            return null;
        }

        okHttpClient = new OkHttpClient()
                .newBuilder()
                .sslSocketFactory(fac, fileUploadManager)
                .hostnameVerifier(fileUploadManager.wrapHostnameVerifier(new StrictHostnameVerifier()))
                .writeTimeout(5, TimeUnit.MINUTES)
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .build();

        return okHttpClient;
    }
}
