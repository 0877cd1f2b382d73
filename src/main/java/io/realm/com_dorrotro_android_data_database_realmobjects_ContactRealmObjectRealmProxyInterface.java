/*
 * Declares Realm accessor pairs for a contact record, keyed by id and tied to an account and
 * contact JID. Beyond plain strings, the contact holds four lists of links to other stored
 * objects: resources, avatars, circles and chats. Each getter pairs with a setter of the same
 * element type.
 */
package io.realm;

import com.dorrotro.android.data.database.realmobjects.AvatarRealmObject;
import com.dorrotro.android.data.database.realmobjects.ChatRealmObject;
import com.dorrotro.android.data.database.realmobjects.CircleRealmObject;
import com.dorrotro.android.data.database.realmobjects.ResourceRealmObject;

public interface com_dorrotro_android_data_database_realmobjects_ContactRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$contactJid();
    public void realmSet$contactJid(String value);
    public String realmGet$accountJid();
    public void realmSet$accountJid(String value);
    /**
     * Each list element is a link to a separately stored resource object, not an embedded copy.
     */
    public RealmList<ResourceRealmObject> realmGet$resources();
    public void realmSet$resources(RealmList<ResourceRealmObject> value);
    public RealmList<AvatarRealmObject> realmGet$avatars();
    public void realmSet$avatars(RealmList<AvatarRealmObject> value);
    public String realmGet$bestName();
    public void realmSet$bestName(String value);
    /**
     * Links back to circle objects, while each circle's own contacts list links forward to
     * contacts.
     */
    public RealmList<CircleRealmObject> realmGet$circles();
    public void realmSet$circles(RealmList<CircleRealmObject> value);
    /**
     * A RealmList, so one contact can be linked to several chat objects.
     */
    public RealmList<ChatRealmObject> realmGet$chats();
    public void realmSet$chats(RealmList<ChatRealmObject> value);
}
