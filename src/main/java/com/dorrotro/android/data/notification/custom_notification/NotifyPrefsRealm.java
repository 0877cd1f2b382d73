package com.dorrotro.android.data.notification.custom_notification;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The custom notification preferences of a chat.
 */
public class NotifyPrefsRealm extends RealmObject {

    @PrimaryKey
    private String id;
}
