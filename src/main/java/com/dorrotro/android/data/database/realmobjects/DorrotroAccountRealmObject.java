package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The user's account with the app's HTTP API.
 */
public class DorrotroAccountRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
