package com.dorrotro.android.data.connection;

/**
 * Where an account's connection stands.
 */
public enum ConnectionState {
    offline, connecting, authentication, connected, disconnecting,
    /** The server refused the account's credentials; it stays offline until they change. */
    failed
}
