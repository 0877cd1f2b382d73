/*
 * Stores contact public keys in Realm and reads them back by account or in full. Writes are handed
 * to background tasks that open their own Realm instance, work inside one transaction, discard any
 * exception and close the instance. Reads run on the caller's thread, and what they return depends
 * on whether that thread is the main one.
 */
package com.dorrotro.android.data.database.repositories;

import android.os.Looper;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.contactkeyinfo.ContactKey;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.KeyRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Collection;
import java.util.List;

/**
 * Repository to store keys contact or entity account.
 */
public class KeyRepository {

    public static void saveKeyToRealm(AccountJid accountJid, ContactJid own, String pubKey){
        Application.getInstance().runInBackground(() -> {
            Realm realm = null;
            try {
                realm = DatabaseManager.getInstance().getDefaultRealmInstance();
                realm.executeTransaction(realm1 -> {

                });
            } catch (Exception ignore) {
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        });
    }

    /**
     * Inserts keys only for account and contact pairs not yet stored. An existing row is left as
     * it is, so a changed pubKey, device id or phone for a known pair is not written.
     */
    public static void saveKeyToRealm(Collection<ContactKey> contactKeyCollection){
        Application.getInstance().runInBackground(() -> {
            Realm realm = null;
            try {
                realm = DatabaseManager.getInstance().getDefaultRealmInstance();
                realm.executeTransaction(realm1 -> {
                    for (ContactKey contactKey: contactKeyCollection) {
                        // Matches on the raw account value from ContactKey, whereas
                        // getKeyFromRealmByAccount filters on the account's bare JID string.
                        KeyRealmObject rosterContact = realm1.where(KeyRealmObject.class).equalTo("accountJid", contactKey.getAccountJid())
                                .equalTo("contactJid", contactKey.getContactJid()).findFirst();
                        if (rosterContact == null) {
                            realm1.insertOrUpdate(new KeyRealmObject(contactKey.getContactJid(), contactKey.getAccountJid(), contactKey.getPubKey(),
                                    contactKey.getDeviceId(), contactKey.getPhone()));
                        }
                    }
                });
            } catch (Exception ignore) {
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        });
    }

    /**
     * Filters on the bare form of accountJid as text, so a resource part on the given JID does not
     * affect the match.
     */
    public static List<KeyRealmObject> getKeyFromRealmByAccount (AccountJid accountJid) {
        Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance();
        RealmResults<KeyRealmObject> realmKeys = realm.where(KeyRealmObject.class).equalTo("accountJid", accountJid.getBareJid().toString()).findAll();
        // The Realm instance is left open only on the main thread. On any other thread the
        // results are copied out and the instance is closed before the copy is returned.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // copyFromRealm yields unmanaged objects, so the list stays usable after close, but
            // edits to it are not written back.
            List<KeyRealmObject> keys = realm.copyFromRealm(realmKeys);
            realm.close();
            return keys;
        }
        // The live results are returned with their instance still open, so the caller receives
        // objects tied to that instance.
        return realmKeys;
    }

    /**
     * Returns every stored key and applies the same thread rule: a detached copy off the main
     * thread, live results on it.
     */
    public static List<KeyRealmObject> getAllKeyFromRealm () {
        Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance();
        RealmResults<KeyRealmObject> realmKeys = realm.where(KeyRealmObject.class).findAll();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            List<KeyRealmObject> keys = realm.copyFromRealm(realmKeys);
            realm.close();
            return keys;
        }
        return realmKeys;
    }
}
