package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;

/**
 * A verified fingerprint of a contact.
 */
public class OtrRealmObject extends RealmObject {

    private String account;
    private String user;
    private String fingerprint;
    private boolean verified;
}
