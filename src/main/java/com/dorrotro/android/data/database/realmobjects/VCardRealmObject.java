package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The vCard of a contact.
 */
public class VCardRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
