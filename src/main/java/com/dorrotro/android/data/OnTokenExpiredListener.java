package com.dorrotro.android.data;

/**
 * Told when the app's HTTP API refuses the session token (HTTP 401).
 */
public interface OnTokenExpiredListener {
    void OnTokenExpired();
}
