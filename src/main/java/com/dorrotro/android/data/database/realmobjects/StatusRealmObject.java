/*
 * Stores a saved status as a Realm row keyed by id, with the mode and the text both kept as
 * strings and read back through getters.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A saved status of the user.
 */
public class StatusRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String statusMode;
    private String statusText;

    public String getStatusMode() {
        return statusMode;
    }

    public String getStatusText() {
        return statusText;
    }
}
