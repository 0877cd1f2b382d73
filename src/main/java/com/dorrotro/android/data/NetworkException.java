package com.dorrotro.android.data;

/**
 * A request that could not reach the server; the message is a string resource.
 */
public class NetworkException extends Exception {

    private final int resourceId;

    public NetworkException(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
