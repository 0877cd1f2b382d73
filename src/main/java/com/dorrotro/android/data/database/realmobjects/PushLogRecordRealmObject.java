package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A line of the push notification log.
 */
public class PushLogRecordRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private long time;
    private String message;
}
