/*
 * Stores one group chat user keyed by uniqueId, with nickname, role, badge, avatar and JID as
 * strings and a timestamp.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A member of a group chat as its messages name it.
 */
public class GroupchatUserRealmObject extends RealmObject {

    /**
     * No default here, so the caller chooses the key.
     */
    @PrimaryKey
    private String uniqueId;
    private String nickname;
    private String role;
    private String badge;
    private String avatar;
    private String jid;
    /**
     * Primitive, so an unset timestamp reads as 0, not null.
     */
    private long timestamp;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
