/*
 * Holds one public key record: the contact jid it belongs to, the account jid it was fetched for,
 * the key string, its device id and a phone number, all as plain strings with getters and setters
 * and no checks.
 */
package com.dorrotro.android.data.contactkeyinfo;

public class ContactKey {
    private String contactJid;
    private String accountJid;
    private String pubKey;
    private String deviceId;
    private String phone;

    public ContactKey(String contactJid, String accountJid, String pubKey, String deviceId, String phone) {
        this.contactJid = contactJid;
        this.accountJid = accountJid;
        this.pubKey = pubKey;
        this.deviceId = deviceId;
        this.phone = phone;
    }

    /**
     * Account jid and phone are left null here, so getPhone and getAccountJid return null for such
     * records until the setters or a new record fill them.
     */
    public ContactKey(String contactJid, String pubKey, String deviceId) {
        this.contactJid = contactJid;
        this.pubKey = pubKey;
        this.deviceId = deviceId;
    }

    public String getContactJid() {
        return contactJid;
    }

    public void setContactJid(String contactJid) {
        this.contactJid = contactJid;
    }

    public String getAccountJid() {
        return accountJid;
    }

    public void setAccountJid(String accountJid) {
        this.accountJid = accountJid;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
