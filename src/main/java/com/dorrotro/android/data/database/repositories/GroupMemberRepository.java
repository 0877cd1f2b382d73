/*
 * Persists and deletes conference membership rows in Realm, each identified by a room JID plus a
 * contact JID. Both operations are handed to a background task, open their own Realm instance, do
 * their writes inside one transaction and close the instance afterwards. Callers therefore return
 * at once and receive neither a result nor an error.
 */
package com.dorrotro.android.data.database.repositories;

import com.dorrotro.android.data.Application;
import com.dorrotro.android.data.database.DatabaseManager;
import com.dorrotro.android.data.database.realmobjects.GroupMemberRealmObject;
import com.dorrotro.android.data.groupchat.RoomMember;

import io.realm.Realm;

import java.util.List;

/**
 * Хранилище участников конференций.
 */
public class GroupMemberRepository {

    /**
     * Upserts every member of the list under roomJid. An existing row with the same room and
     * contact JID is reused, otherwise a new object is built, so a contact already stored is
     * updated rather than duplicated.
     */
    public static void saveMemberToRealm(String roomJid, List<RoomMember> members){
        Application.getInstance().runInBackground(() -> {
            Realm realm = null;
            try {
                realm = DatabaseManager.getInstance().getDefaultRealmInstance();
                realm.executeTransaction(realm1 -> {
                    for (RoomMember member: members) {
                        GroupMemberRealmObject groupMemberRealmObject = realm1.where(GroupMemberRealmObject.class).equalTo("roomJid", roomJid)
                                .equalTo("contactJid", member.getContactJid()).findFirst();
                        // Affiliation is always overwritten, while a null role leaves the role
                        // already stored on a reused row unchanged.
                        if (groupMemberRealmObject == null) groupMemberRealmObject = new GroupMemberRealmObject();
                        groupMemberRealmObject.setRoomJid(roomJid);
                        groupMemberRealmObject.setContactJid(member.getContactJid());
                        groupMemberRealmObject.setAffiliation(member.getAffiliation());
                        if (member.getRole() != null) {
                            groupMemberRealmObject.setRole(member.getRole());
                        }
                        realm1.insertOrUpdate(groupMemberRealmObject);
                    }
                });
            } catch (Exception ignore) {
            } finally {
                // The instance is obtained inside the try, so it is still null here if getting it
                // threw.
                if (realm != null) {
                    realm.close();
                }
            }
        });
    }

    /**
     * Deletes the row matching both JIDs in one transaction. If no row matches, the call ends in
     * the catch without deleting anything.
     */
    public  static void removeMember (String contactJid, String roomJid) {
        Application.getInstance().runInBackground(() -> {
            // try-with-resources closes the instance on both the normal and the exceptional path.
            try (Realm realm = DatabaseManager.getInstance().getDefaultRealmInstance()) {
                realm.executeTransaction(realm1 -> {
                    GroupMemberRealmObject membersRealmObjects = realm1.where(GroupMemberRealmObject.class)
                            .equalTo("roomJid", roomJid)
                            .equalTo("contactJid", contactJid)
                            .findFirst();
                    membersRealmObjects.deleteFromRealm();
                });
            } catch (Exception ignore) {
            }
        });
    }
}
