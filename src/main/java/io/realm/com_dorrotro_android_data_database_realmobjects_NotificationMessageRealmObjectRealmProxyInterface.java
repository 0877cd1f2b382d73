/*
 * Declares Realm accessor pairs for a single notification message: an id, an author, the text and
 * a long timestamp.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_NotificationMessageRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$author();
    public void realmSet$author(String value);
    public String realmGet$text();
    public void realmSet$text(String value);
    /**
     * Primitive long, so a message without a set time reads as zero.
     */
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
}
