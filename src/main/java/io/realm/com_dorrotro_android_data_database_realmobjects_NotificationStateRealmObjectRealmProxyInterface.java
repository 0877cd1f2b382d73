/*
 * Declares Realm accessor pairs for a notification state record: an id, a mode string and an int
 * timestamp.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_NotificationStateRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$mode();
    public void realmSet$mode(String value);
    /**
     * Held as an int rather than a long, so it only fits values within the 32-bit signed range.
     */
    public int realmGet$timestamp();
    public void realmSet$timestamp(int value);
}
