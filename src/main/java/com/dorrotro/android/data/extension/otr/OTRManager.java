package com.dorrotro.android.data.extension.otr;

/**
 * Off-the-record messaging: tells OTR's encoded messages apart, which the app shows undecrypted.
 */
public class OTRManager {

    private static final OTRManager instance = new OTRManager();

    public static OTRManager getInstance() {
        return instance;
    }

    /** OTR's encoded messages begin with "?OTR" (version queries and encrypted data alike). */
    public boolean isEncrypted(String text) {
        return text.startsWith("?OTR");
    }
}
