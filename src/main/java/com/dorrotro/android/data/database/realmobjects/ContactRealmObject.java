/*
 * Stores one roster contact keyed by id, with the account and contact JIDs as strings and a
 * display name. Its lists link to chat, avatar, resource and circle rows; a circle also lists its
 * contacts, so a change on one side must be made on the other too.
 */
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

    public void setId(String id) {
        this.id = id;
    }

    public void setAccountJid(String accountJid) {
        this.accountJid = accountJid;
    }

    public String getContactJid() {
        return contactJid;
    }

    public void setContactJid(String contactJid) {
        this.contactJid = contactJid;
    }

    public String getBestName() {
        return bestName;
    }

    public void setBestName(String bestName) {
        this.bestName = bestName;
    }
}
