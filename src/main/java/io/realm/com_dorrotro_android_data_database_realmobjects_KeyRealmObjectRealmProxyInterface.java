/*
 * Declares Realm accessor pairs for a key record that ties a deviceId and a public key string to
 * an account JID, contact JID and phone.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_KeyRealmObjectRealmProxyInterface {

    public String realmGet$deviceId();
    public void realmSet$deviceId(String value);
    public String realmGet$accountJid();
    public void realmSet$accountJid(String value);
    /**
     * The public key is stored as a String, so any binary key must be encoded as text before it is
     * set.
     */
    public String realmGet$pubKey();
    public void realmSet$pubKey(String value);
    public String realmGet$contactJid();
    public void realmSet$contactJid(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
}
