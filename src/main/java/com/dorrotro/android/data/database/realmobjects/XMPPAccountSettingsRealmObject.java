package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The settings of an XMPP account.
 */
public class XMPPAccountSettingsRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
