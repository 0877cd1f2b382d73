package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An account of the user.
 */
public class AccountRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
