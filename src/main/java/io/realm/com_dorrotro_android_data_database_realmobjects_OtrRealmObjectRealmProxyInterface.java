/*
 * Declares Realm accessor pairs for an OTR record that ties an account and user to a fingerprint
 * string and a verified flag.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_OtrRealmObjectRealmProxyInterface {

    public String realmGet$account();
    public void realmSet$account(String value);
    public String realmGet$user();
    public void realmSet$user(String value);
    /**
     * Stored as a plain String, so any formatting of the fingerprint is up to the caller.
     */
    public String realmGet$fingerprint();
    public void realmSet$fingerprint(String value);
    public boolean realmGet$verified();
    public void realmSet$verified(boolean value);
}
