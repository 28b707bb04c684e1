/*
 * Stand-in for Realm's RealmObject (io.realm), part of the in-memory Realm stand-in (see Realm).
 * A class that Realm stores extends it.
 */
package io.realm;

/**
 * Empty, unlike Realm's RealmObject, which has methods such as isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
