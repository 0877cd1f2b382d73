/*
 * Writes roster contacts to Realm and reads an account's contacts back as detached copies. Each
 * call opens its own default Realm and closes it through try-with-resources. The save runs a
 * synchronous transaction, so it does its work on the calling thread.
 */
package com.dorrotro.android.data.database.repositories;

import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.ContactRealmObject;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.roster.RosterContact;

import io.realm.Realm;

import java.util.Collection;
import java.util.List;

/**
 * The roster contacts of the accounts, kept in Realm.
 */
public class ContactRepository {

    /** Stores the contacts (one row per account and contact) before it returns. */
    public static void saveContactToRealm(AccountJid account, Collection<RosterContact> contacts) {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            realm.executeTransaction(realm1 -> {
                for (RosterContact contact : contacts) {
                    ContactRealmObject object = new ContactRealmObject();
                    // The key joins the account's bare JID and the contact with "#" (account A and
                    // contact B give "A#B"), so saving the same contact again updates its row
                    // instead of adding one.
                    object.setId(account.getBareJid() + "#" + contact.getUser());
                    object.setAccountJid(account.getBareJid().toString());
                    object.setContactJid(contact.getUser().toString());
                    object.setBestName(contact.getName());
                    realm1.insertOrUpdate(object);
                }
            });
        }
    }

    public static List<ContactRealmObject> getAccountContactsFromRealm(AccountJid account) {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            // copyFromRealm detaches the results, so the list stays usable after the Realm is
            // closed at the end of this block.
            return realm.copyFromRealm(realm.where(ContactRealmObject.class).equalTo("accountJid", account.getBareJid().toString()).findAll());
        }
    }
}
