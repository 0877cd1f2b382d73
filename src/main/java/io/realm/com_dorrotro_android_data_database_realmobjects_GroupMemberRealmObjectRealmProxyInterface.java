/*
 * Declares Realm accessor pairs for a group member record, keyed by uniqueId, that ties a contact
 * JID to a room JID.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_GroupMemberRealmObjectRealmProxyInterface {

    public String realmGet$uniqueId();
    public void realmSet$uniqueId(String value);
    public String realmGet$contactJid();
    public void realmSet$contactJid(String value);
    public String realmGet$roomJid();
    public void realmSet$roomJid(String value);
    /**
     * Affiliation and role are stored as plain strings, so any value can be written without
     * checks.
     */
    public String realmGet$affiliation();
    public void realmSet$affiliation(String value);
    public String realmGet$role();
    public void realmSet$role(String value);
}
