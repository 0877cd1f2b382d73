/*
 * Stand-in for Realm's Sort (see Realm.java in this folder).
 */
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
