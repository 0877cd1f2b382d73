/*
 * Links an account to a room in a Realm row keyed by id, with account JID and room id strings;
 * only the room id is readable here.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A room that an account has joined.
 */
public class RoomUserInfoRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String accountJid;
    private String roomId;

    public String getRoomId() {
        return roomId;
    }
}
