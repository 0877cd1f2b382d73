package com.dorrotro.android.data.groupchat;

/**
 * A member of a group chat room: its JID, role (may be null) and affiliation.
 */
public class RoomMember {

    private final String contactJid;
    private final String role;
    private final String affiliation;

    public RoomMember(String contactJid, String role, String affiliation) {
        this.contactJid = contactJid;
        this.role = role;
        this.affiliation = affiliation;
    }

    public String getContactJid() {
        return contactJid;
    }

    public String getRole() {
        return role;
    }

    public String getAffiliation() {
        return affiliation;
    }
}
