package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The sync state of an account.
 */
public class SyncStateRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
