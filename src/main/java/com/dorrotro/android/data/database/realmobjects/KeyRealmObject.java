/*
 * Stores one public key for a contact's device, with account, device id and phone. Without a
 * primary key, Realm keeps duplicate rows for the same device.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;

/**
 * The public key of a contact's device.
 */
public class KeyRealmObject extends RealmObject {

    private String deviceId;
    private String accountJid;
    private String pubKey;
    private String contactJid;
    private String phone;

    /**
     * Realm needs this no-argument constructor to build instances.
     */
    public KeyRealmObject() {
    }

    public KeyRealmObject(String contactJid, String accountJid, String pubKey, String deviceId, String phone) {
        this.contactJid = contactJid;
        this.accountJid = accountJid;
        this.pubKey = pubKey;
        this.deviceId = deviceId;
        this.phone = phone;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPubKey() {
        return pubKey;
    }

    public String getContactJid() {
        return contactJid;
    }
}
