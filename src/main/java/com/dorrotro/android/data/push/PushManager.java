/*
 * Keeps a log of push events in the default Realm. addPushLog stores one record per message in its
 * own transaction, getPushLogs reads every record sorted by time and turns each into a text line,
 * and clearPushLog deletes all records. Each method opens its own Realm from DatabaseManager and
 * closes it with try-with-resources, so no Realm instance is shared between calls.
 */
package com.dorrotro.android.data.push;

import android.text.format.DateFormat;

import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.PushLogRecordRealmObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;
import io.realm.Sort;

/**
 * The log of the push events the app handles (registration with the API, unregistration), kept
 * in the database, oldest first.
 */
public class PushManager {

    public static void addPushLog(String message) {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> {
                PushLogRecordRealmObject record = new PushLogRecordRealmObject();
                // A random UUID as primary key makes each call add a new record, so insertOrUpdate
                // never overwrites an earlier entry, even when two messages share a millisecond.
                record.setId(UUID.randomUUID().toString());
                record.setTime(System.currentTimeMillis());
                record.setMessage(message);
                realm1.insertOrUpdate(record);
            });
        }
    }

    /** Each entry as its time, then its message. */
    public static List<String> getPushLogs() {
        List<String> logs = new ArrayList<>();
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            // Sorting ascending by time gives the oldest entry first. The lines are built inside
            // the try because managed records can't be read once the Realm is closed.
            for (PushLogRecordRealmObject record : realm.where(PushLogRecordRealmObject.class).findAll().sort("time", Sort.ASCENDING)) {
                logs.add(DateFormat.format("yyyy-MM-dd HH:mm:ss", record.getTime()) + " " + record.getMessage());
            }
        }
        return logs;
    }

    public static void clearPushLog() {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> {
                // The results are copied into a plain list first, so that deleting records does
                // not alter the collection being iterated.
                for (PushLogRecordRealmObject record : new ArrayList<>(realm1.where(PushLogRecordRealmObject.class).findAll())) {
                    record.deleteFromRealm();
                }
            });
        }
    }
}
