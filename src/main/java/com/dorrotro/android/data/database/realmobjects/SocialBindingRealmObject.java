package com.dorrotro.android.data.database.realmobjects;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An account of the user on a social network.
 */
public class SocialBindingRealmObject extends RealmObject {

    @PrimaryKey
    private String id;
}
