package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A message shown in the message notification.
 */
public class NotificationMessageRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String author;
    private String text;
    private long timestamp;
}
