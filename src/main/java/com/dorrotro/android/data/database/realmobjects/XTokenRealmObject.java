package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A token of an XMPP account.
 */
public class XTokenRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
