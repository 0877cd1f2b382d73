/*
 * Keeps one line of the push log as a Realm row: a string key, a long time and the message text.
 * The key can be set but not read here, while time and message have both accessors.
 */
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

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
