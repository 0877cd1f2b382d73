/*
 * Declares Realm accessor pairs for a circle record: its id and name, the list of contacts in it,
 * an expanded flag and an int counter.
 */
package io.realm;

import com.dorrotro.android.data.database.realmobjects.ContactRealmObject;

public interface com_dorrotro_android_data_database_realmobjects_CircleRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$circleName();
    public void realmSet$circleName(String value);
    /**
     * A RealmList of links to contact objects, so a contact can sit in several circles at once.
     */
    public RealmList<ContactRealmObject> realmGet$contacts();
    public void realmSet$contacts(RealmList<ContactRealmObject> value);
    public boolean realmGet$expanded();
    public void realmSet$expanded(boolean value);
    /**
     * Held as an int rather than a boolean, so it stores a number and reads as zero when unset.
     */
    public int realmGet$offline();
    public void realmSet$offline(int value);
}
