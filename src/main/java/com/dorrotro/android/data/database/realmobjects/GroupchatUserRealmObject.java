package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A member of a group chat as its messages name it.
 */
public class GroupchatUserRealmObject extends RealmObject {

    @PrimaryKey
    private String uniqueId;
    private String nickname;
    private String role;
    private String badge;
    private String avatar;
    private String jid;
    private long timestamp;
}
