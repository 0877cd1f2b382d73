/*
 * Declares Realm accessor pairs for a phrase notification record. It stores a phrase value with a
 * regexp flag, a group and user scope, and a sound string, keyed by a long id.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_PhraseNotificationRealmObjectRealmProxyInterface {

    public String realmGet$group();
    public void realmSet$group(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
    /**
     * Primitive boolean, so an unset value reads as false.
     */
    public boolean realmGet$regexp();
    public void realmSet$regexp(boolean value);
    /**
     * Unlike the String ids of the other records, this id is a primitive long and reads as zero
     * when unset.
     */
    public long realmGet$id();
    public void realmSet$id(long value);
    public String realmGet$user();
    public void realmSet$user(String value);
    public String realmGet$sound();
    public void realmSet$sound(String value);
}
