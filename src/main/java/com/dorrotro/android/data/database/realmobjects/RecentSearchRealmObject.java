package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A contact found by a recent search.
 */
public class RecentSearchRealmObject extends RealmObject {

    @PrimaryKey
    private String uuid;
    private String accountJid;
    private String contactJid;
    private Long timestamp;
}
