/*
 * Holds one call participant's connection flag and uid, both as strings; CallManager.UserCalls
 * maps JIDs to these.
 */
package com.dorrotro.android.data.call;

public class UserCall {

    /**
     * Defaults of "0" and an empty uid apply only to the no-argument constructor; isConnected
     * returns this string, not a boolean.
     */
    private String connected = "0";
    private String uid = "";

    public UserCall(String connected, String uid) {
        this.connected = connected;
        this.uid = uid;
    }

    public UserCall(){    }

    public void setConnectAndUid(String connected, String uid) {
        this.connected = connected;
        this.uid = uid;
    }

    public String isConnected() {
        return connected;
    }

    public void setConnected(String connected) {
        this.connected = connected;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
