package com.dorrotro.android.data.database;

import com.dorrotro.android.data.Application;

import io.realm.Realm;

/**
 * The app's Realm database.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private DatabaseManager() {
        Realm.init(Application.getInstance());
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /** An instance of the default Realm; the caller closes it. */
    public Realm getDefaultRealmInstance() {
        return Realm.getDefaultInstance();
    }
}
