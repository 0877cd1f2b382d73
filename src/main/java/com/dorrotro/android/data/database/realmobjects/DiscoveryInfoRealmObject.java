package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The service discovery answer cached for an entity capabilities node.
 */
public class DiscoveryInfoRealmObject extends RealmObject {

    @PrimaryKey
    private String nodeVer;
    private String discoveryInfoXml;
}
