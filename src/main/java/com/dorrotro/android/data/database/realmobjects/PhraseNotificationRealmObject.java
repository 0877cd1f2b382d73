/*
 * Stores one notification phrase as a Realm row keyed by a long id, with its value, a regexp flag,
 * and group, user and sound strings.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A phrase that raises a notification.
 */
public class PhraseNotificationRealmObject extends RealmObject {

    private String group;
    private String value;
    private boolean regexp;
    @PrimaryKey
    private long id;
    private String user;
    private String sound;
}
