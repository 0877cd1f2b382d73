/*
 * Declares Realm accessor pairs for a MUC record: an id, a name, contact and account JIDs, and
 * lists linking to avatar and chat objects.
 */
package io.realm;

import com.dorrotro.android.data.database.realmobjects.AvatarRealmObject;
import com.dorrotro.android.data.database.realmobjects.ChatRealmObject;

public interface com_dorrotro_android_data_database_realmobjects_MucRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$mucName();
    public void realmSet$mucName(String value);
    public String realmGet$contactJid();
    public void realmSet$contactJid(String value);
    public String realmGet$accountJid();
    public void realmSet$accountJid(String value);
    /**
     * A RealmList of links to avatar objects, of the same type the contact record uses.
     */
    public RealmList<AvatarRealmObject> realmGet$avatars();
    public void realmSet$avatars(RealmList<AvatarRealmObject> value);
    /**
     * Linked chat objects; a chat can be reached from more than one parent record.
     */
    public RealmList<ChatRealmObject> realmGet$chats();
    public void realmSet$chats(RealmList<ChatRealmObject> value);
}
