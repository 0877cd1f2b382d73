package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A roster contact of an account.
 */
public class ContactRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String accountJid;
    private String contactJid;
    private String bestName;
    private RealmList<ChatRealmObject> chats;
    private RealmList<AvatarRealmObject> avatars;
    private RealmList<ResourceRealmObject> resources;
    private RealmList<CircleRealmObject> circles;
}
