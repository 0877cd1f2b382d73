/*
 * Small working replacement for MemorizingTrustManager (de.duenndns.ssl), an Android library that
 * has no Maven artifact. Only the members that the app calls are here: it trusts what the system's
 * CAs trust, and certificates the user accepted before (kept in the app's "KeyStore" folder); it
 * asks the user nothing.
 */
package de.duenndns.ssl;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MemorizingTrustManager implements X509TrustManager {

    private final KeyStore accepted;
    private final X509TrustManager system;

    public MemorizingTrustManager(Context context) {
        try {
            accepted = KeyStore.getInstance(KeyStore.getDefaultType());
            File file = new File(context.getDir("KeyStore", Context.MODE_PRIVATE), "KeyStore.jks");
            try (InputStream in = file.exists() ? new FileInputStream(file) : null) {
                accepted.load(in, null);
            }
            system = trustManagerOf(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static X509TrustManager trustManagerOf(KeyStore keyStore) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) return (X509TrustManager) manager;
        }
        throw new GeneralSecurityException("no X509TrustManager");
    }

    private boolean isAccepted(Certificate certificate) {
        try {
            return accepted.getCertificateAlias(certificate) != null;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (!isAccepted(chain[0])) system.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (!isAccepted(chain[0])) system.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return system.getAcceptedIssuers();
    }

    /** Accepts a host that the given verifier accepts, or one whose certificate the user accepted. */
    public HostnameVerifier wrapHostnameVerifier(final HostnameVerifier defaultVerifier) {
        return (hostname, session) -> {
            if (defaultVerifier.verify(hostname, session)) return true;
            try {
                return isAccepted(session.getPeerCertificates()[0]);
            } catch (SSLPeerUnverifiedException e) {
                return false;
            }
        };
    }
}
