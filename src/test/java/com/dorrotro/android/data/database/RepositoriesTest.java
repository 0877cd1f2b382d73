/*
 * Checks three repositories against the default Realm: public keys saved per account and contact,
 * roster contacts saved per account, and group members upserted by room and contact and then
 * removed. Key and member saves go onto the application's background runner, so those tests drain
 * it with awaitBackground before reading. The contact test reads right after saving, so it depends
 * on that save having finished when the call returns.
 */
package com.dorrotro.android.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.contactkeyinfo.ContactKey;
import com.dorrotro.android.data.database.realmobjects.ContactRealmObject;
import com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject;
import com.dorrotro.android.data.database.realmobjects.KeyRealmObject;
import com.dorrotro.android.data.database.repositories.ContactRepository;
import com.dorrotro.android.data.database.repositories.GroupMemberRepository;
import com.dorrotro.android.data.database.repositories.KeyRepository;
import com.dorrotro.android.data.entity.AccountJid;
import com.dorrotro.android.data.entity.ContactJid;
import com.dorrotro.android.data.groupchat.RoomMember;
import com.dorrotro.android.data.roster.RosterContact;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The repositories store, find and remove rows through DatabaseManager.
 */
@RunWith(RobolectricTestRunner.class)
public class RepositoriesTest {

    /**
     * Room jid that every member row in the member test is saved under and that member() filters
     * on.
     */
    private static final String ROOM = "team@member.openfire.prod.example";

    /** Waits for the background work queued so far. */
    private static void awaitBackground() throws InterruptedException {
        // A single count that the queued task releases; await gives up after ten seconds without
        // failing, so a timeout shows up later as an assertion on rows that are not there.
        CountDownLatch done = new CountDownLatch(1);
        Application.getInstance().runInBackground(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }

    /**
     * Matches both room and contact; findFirst gives null when no row matches, which the removal
     * check relies on.
     */
    private static GroupMemberRealmObject member(String contact) {
        try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
            return realm.where(GroupMemberRealmObject.class).equalTo("roomJid", ROOM).equalTo("contactJid", contact).findFirst();
        }
    }

    @Test
    public void keysAreKeptOncePerAccountAndContact() throws Exception {
        String account = "alice@openfire.prod.example";
        // Two keys for different contacts, then a second key for the first contact; the asserts
        // show the first stored key is kept, so the later save for the same account and contact
        // adds no row and changes nothing.
        KeyRepository.saveKeyToRealm(Arrays.asList(
                new ContactKey("bob@openfire.prod.example", account, "key1", "dev1", "100"),
                new ContactKey("carol@openfire.prod.example", account, "key2", "dev2", "200")));
        KeyRepository.saveKeyToRealm(Collections.singletonList(
                new ContactKey("bob@openfire.prod.example", account, "key3", "dev3", "100")));
        awaitBackground();

        // The lookup passes a full jid with a resource yet finds rows saved under the bare
        // account, and returns them in save order: first contact, then second.
        List<KeyRealmObject> keys = KeyRepository.getKeyFromRealmByAccount(AccountJid.from(account + "/phone"));
        assertEquals(2, keys.size());
        assertEquals("key1", keys.get(0).getPubKey());
        assertEquals("dev2", keys.get(1).getDeviceId());
        assertEquals(0, KeyRepository.getKeyFromRealmByAccount(AccountJid.from("dave@openfire.prod.example/phone")).size());
    }

    @Test
    public void contactsAreKeptPerAccount() throws Exception {
        AccountJid account = AccountJid.from("erin@openfire.prod.example/phone");
        ContactJid bob = ContactJid.from("bob@openfire.prod.example");
        ContactRepository.saveContactToRealm(account, Collections.singletonList(new RosterContact(account, bob, "Bob")));
        // Same account and contact saved twice: one row remains, and it carries the later name.
        ContactRepository.saveContactToRealm(account, Collections.singletonList(new RosterContact(account, bob, "Bobby")));

        List<ContactRealmObject> contacts = ContactRepository.getAccountContactsFromRealm(account);
        assertEquals(1, contacts.size());
        assertEquals("bob@openfire.prod.example", contacts.get(0).getContactJid());
        assertEquals("Bobby", contacts.get(0).getBestName());
    }

    @Test
    public void membersAreUpsertedByRoomAndContact() throws Exception {
        GroupMemberRepository.saveMemberToRealm(ROOM, Arrays.asList(
                new RoomMember("bob@openfire.prod.example", "participant", "member"),
                new RoomMember("carol@openfire.prod.example", "moderator", "owner")));
        // The first member is saved again with a null role and a new affiliation; the row takes
        // the new affiliation but keeps its earlier role, so null fields do not overwrite.
        GroupMemberRepository.saveMemberToRealm(ROOM, Collections.singletonList(
                new RoomMember("bob@openfire.prod.example", null, "admin")));
        awaitBackground();

        GroupMemberRealmObject bob = member("bob@openfire.prod.example");
        assertEquals("admin", bob.getAffiliation());
        assertEquals("participant", bob.getRole());

        // Removal matches both contact and room, so only that row goes and the other member keeps
        // its owner affiliation.
        GroupMemberRepository.removeMember("bob@openfire.prod.example", ROOM);
        awaitBackground();
        assertNull(member("bob@openfire.prod.example"));
        assertEquals("owner", member("carol@openfire.prod.example").getAffiliation());
    }
}
