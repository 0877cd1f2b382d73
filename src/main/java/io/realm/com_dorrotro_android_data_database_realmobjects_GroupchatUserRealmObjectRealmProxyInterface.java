/*
 * Declares Realm accessor pairs for a group chat user record: a uniqueId, string fields for
 * nickname, role, badge, avatar and jid, and a long timestamp.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_GroupchatUserRealmObjectRealmProxyInterface {

    public String realmGet$uniqueId();
    public void realmSet$uniqueId(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$role();
    public void realmSet$role(String value);
    public String realmGet$badge();
    public void realmSet$badge(String value);
    public String realmGet$avatar();
    public void realmSet$avatar(String value);
    public String realmGet$jid();
    public void realmSet$jid(String value);
    /**
     * Primitive long, so it cannot be null and reads as zero when unset.
     */
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
}
