/*
 * A Realm row for a group chat room that holds only its string primary key.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A group chat room.
 */
public class RoomRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
