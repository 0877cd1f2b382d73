/*
 * Stores one e-mail address by id, with flags for primary and verified.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An e-mail address of the user.
 */
public class EmailRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String email;
    private boolean primary;
    private boolean verified;
}
