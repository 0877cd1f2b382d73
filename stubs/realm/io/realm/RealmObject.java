/*
 * Stand-in for Realm's RealmObject (see Realm.java in this folder).
 */
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        synchronized (Realm.lock()) {
            Realm.objects(getClass()).remove(this);
        }
    }
}
