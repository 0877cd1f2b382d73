/*
 * Declares Realm accessor pairs for a discovery-info record that pairs a nodeVer string with its
 * stored XML text.
 */
package io.realm;

public interface com_dorrotro_android_data_database_realmobjects_DiscoveryInfoRealmObjectRealmProxyInterface {

    public String realmGet$nodeVer();
    public void realmSet$nodeVer(String value);
    public String realmGet$discoveryInfoXml();
    public void realmSet$discoveryInfoXml(String value);
}
