/*
 * Declares Realm accessor pairs for a Patreon goal record: an id, an int goal amount and a title.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_PatreonGoalRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * Primitive int, so it defaults to zero and cannot be null.
     */
    public int realmGet$goal();
    public void realmSet$goal(int value);
    public String realmGet$title();
    public void realmSet$title(String value);
}
