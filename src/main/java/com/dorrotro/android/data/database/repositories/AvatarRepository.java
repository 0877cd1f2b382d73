package com.dorrotro.android.data.database.repositories;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.AvatarRealmObject;

import io.realm.Realm;

import org.jxmpp.jid.BareJid;

/**
 * The stored avatars of contacts and rooms.
 */
public class AvatarRepository {

    /** Deletes the stored avatar of the JID off the calling thread. */
    public static void removeAvatarFromRealm(BareJid jid) {
        Application.getInstance().runInBackground(() -> {
            try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
                realm.executeTransaction(realm1 -> {
                    AvatarRealmObject avatar = realm1.where(AvatarRealmObject.class)
                            .equalTo("contactJid", jid.toString()).findFirst();
                    if (avatar != null) avatar.deleteFromRealm();
                });
            }
        });
    }
}
