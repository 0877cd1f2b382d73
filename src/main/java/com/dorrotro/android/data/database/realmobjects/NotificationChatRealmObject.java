/*
 * Holds one chat of the message notification as a Realm row. Its string key is marked required, so
 * it can't be null. The row also has account and user strings, a notification id, a title, a group
 * flag and an ordered list of message rows.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * A chat shown in the message notification.
 */
public class NotificationChatRealmObject extends RealmObject {

    @PrimaryKey
    @Required
    private String id;
    private String account;
    private String user;
    private int notificationID;
    private String chatTitle;
    private boolean isGroupChat;
    private RealmList<NotificationMessageRealmObject> messages;
}
