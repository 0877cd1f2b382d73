package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The notification mode of a chat.
 */
public class NotificationStateRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String mode;
    private int timestamp;
}
