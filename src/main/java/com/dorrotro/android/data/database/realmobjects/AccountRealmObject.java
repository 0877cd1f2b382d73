/*
 * Stores one account row in Realm, keyed by id, with its password, device id and private key as
 * strings and three notification switches. The class only holds values; writes to a managed
 * instance follow Realm's transaction rules.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An account of the user: its full JID, password, device key and notification settings.
 */
public class AccountRealmObject extends RealmObject {

    /**
     * Realm rejects a second row with the same id, so each account is stored once.
     */
    @PrimaryKey
    private String id;
    private String password;
    private String deviceId;
    private String privateKey;
    /**
     * All three switches start true, so a new account allows vibration, alerts and push until one
     * is turned off.
     */
    private boolean allowVibration = true;
    private boolean allowAlert = true;
    private boolean allowPush = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public boolean isAllowVibration() {
        return allowVibration;
    }

    public void setAllowVibration(boolean allowVibration) {
        this.allowVibration = allowVibration;
    }

    public boolean isAllowAlert() {
        return allowAlert;
    }

    public void setAllowAlert(boolean allowAlert) {
        this.allowAlert = allowAlert;
    }

    public boolean isAllowPush() {
        return allowPush;
    }

    public void setAllowPush(boolean allowPush) {
        this.allowPush = allowPush;
    }
}
