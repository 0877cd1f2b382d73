package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A goal of the project's funding page.
 */
public class PatreonGoalRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private int goal;
    private String title;
}
