/*
 * Stores one group chat room as a Realm row keyed by a string id, with account and contact JID
 * strings, a name, and lists of linked chat and avatar rows.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A group chat room of an account.
 */
public class MucRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String accountJid;
    private String contactJid;
    private String mucName;
    private RealmList<ChatRealmObject> chats;
    private RealmList<AvatarRealmObject> avatars;
}
