package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The notification preferences of a chat.
 */
public class ChatNotificationsPreferencesRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
