package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An XMPP user of the app's HTTP API account.
 */
public class XMPPUserRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
