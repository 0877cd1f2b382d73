/*
 * Declares Realm accessor pairs for a push log record: an id, a long time and a message string.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_PushLogRecordRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Primitive long, so an unset time reads as zero.
     */
    public long realmGet$time();
    public void realmSet$time(long value);
    public String realmGet$message();
    public void realmSet$message(String value);
}
