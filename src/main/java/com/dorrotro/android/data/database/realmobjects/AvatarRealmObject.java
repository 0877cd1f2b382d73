package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The avatar stored for a contact or room.
 */
public class AvatarRealmObject extends RealmObject {

    @PrimaryKey
    private String contactJid;
}
