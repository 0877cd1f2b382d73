/*
 * Stores one roster group by id with its name, its contacts as linked rows, an expanded flag and
 * an offline count.
 */
package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A group of contacts in the roster.
 */
public class CircleRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
    private String circleName;
    private RealmList<ContactRealmObject> contacts;
    private boolean expanded;
    private int offline;
}
