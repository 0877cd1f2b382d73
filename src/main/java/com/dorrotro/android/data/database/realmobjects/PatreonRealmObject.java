/*
 * Stores the funding page as a Realm row keyed by id, with the pledged amount as an int, a list of
 * goal rows and a free string.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The project's funding page.
 */
public class PatreonRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private int pledged;
    private RealmList<PatreonGoalRealmObject> goals;
    private String string;
}
