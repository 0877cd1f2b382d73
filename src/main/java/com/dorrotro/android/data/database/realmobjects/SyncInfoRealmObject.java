package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * What the account synced last.
 */
public class SyncInfoRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
