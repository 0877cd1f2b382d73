/*
 * Stand-in for Realm's RealmModel (see Realm.java in this folder).
 */
package io.realm;

public interface RealmModel {
}
