package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A saved status of the user.
 */
public class StatusRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
