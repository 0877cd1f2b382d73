/*
 * Stores one room member: the member's JID, the room's JID, and affiliation and role as strings.
 */
package com.dorrotro.android.data.database.realmobjects;

import java.util.UUID;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A member of a group chat room with its affiliation and role.
 */
public class GroupMemberRealmObject extends RealmObject {

    /**
     * Every new object gets a random UUID key, so storing the same member of the same room twice
     * makes two rows unless an existing row is reused.
     */
    @PrimaryKey
    private String uniqueId = UUID.randomUUID().toString();
    private String contactJid;
    private String roomJid;
    private String affiliation;
    private String role;

    public String getContactJid() {
        return contactJid;
    }

    public void setContactJid(String contactJid) {
        this.contactJid = contactJid;
    }

    public void setRoomJid(String roomJid) {
        this.roomJid = roomJid;
    }

    public String getAffiliation() {
        return affiliation;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
