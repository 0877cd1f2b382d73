package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A resource of a contact.
 */
public class ResourceRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
