package com.dorrotro.android.data.connection;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.entity.AccountJid;

import de.duenndns.ssl.MemorizingTrustManager;

/**
 * Trust managers for the app's TLS connections.
 */
public class CertificateManager {

    private static CertificateManager instance;

    public static synchronized CertificateManager getInstance() {
        if (instance == null) {
            instance = new CertificateManager();
        }
        return instance;
    }

    /** A trust manager for the account's HTTP file uploads: the system's CAs and the certificates the user accepted. */
    public MemorizingTrustManager getNewFileUploadManager(AccountJid account) {
        return new MemorizingTrustManager(Application.getInstance());
    }
}
