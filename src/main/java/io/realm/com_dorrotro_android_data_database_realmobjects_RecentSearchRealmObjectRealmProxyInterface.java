/*
 * Declares Realm accessor pairs for a recent search record keyed by uuid, tying an account JID to
 * a contact JID with an optional timestamp.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_RecentSearchRealmObjectRealmProxyInterface {

    public String realmGet$uuid();
    public void realmSet$uuid(String value);
    public String realmGet$accountJid();
    public void realmSet$accountJid(String value);
    public String realmGet$contactJid();
    public void realmSet$contactJid(String value);
    /**
     * Boxed Long, so the timestamp may be null and must be checked before unboxing or sorting on
     * it.
     */
    public Long realmGet$timestamp();
    public void realmSet$timestamp(Long value);
}
