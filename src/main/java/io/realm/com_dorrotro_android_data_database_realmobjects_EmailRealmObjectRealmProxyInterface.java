/*
 * Declares Realm accessor pairs for an email record: an id, the address, and primary and verified
 * flags.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_EmailRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    /**
     * Primitive boolean, so an unset flag reads as false rather than null.
     */
    public boolean realmGet$primary();
    public void realmSet$primary(boolean value);
    public boolean realmGet$verified();
    public void realmSet$verified(boolean value);
}
