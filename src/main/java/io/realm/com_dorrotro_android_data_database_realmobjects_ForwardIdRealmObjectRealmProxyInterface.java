/*
 * Declares Realm accessor pairs for a small record that links an id to a forwarded message id
 * string.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_ForwardIdRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$forwardMessageId();
    public void realmSet$forwardMessageId(String value);
}
