/*
 * Declares Realm accessor pairs for a Patreon record: an id, an int pledged amount, a list of
 * linked goal objects and a string field.
 */
package io.realm;

import com.dorrotro.android.data.database.realmobjects.PatreonGoalRealmObject;

public interface com_dorrotro_android_data_database_realmobjects_PatreonRealmObjectRealmProxyInterface {

    public String realmGet$id();
    public void realmSet$id(String value);
    public int realmGet$pledged();
    public void realmSet$pledged(int value);
    /**
     * Each goal is a separately stored object linked by reference, with its own id, amount and
     * title.
     */
    public RealmList<PatreonGoalRealmObject> realmGet$goals();
    public void realmSet$goals(RealmList<PatreonGoalRealmObject> value);
    public String realmGet$string();
    public void realmSet$string(String value);
}
