package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The id of a forwarded message.
 */
public class ForwardIdRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String forwardMessageId;
}
