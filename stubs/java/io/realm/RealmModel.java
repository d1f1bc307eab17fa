package io.realm;

/** Stand-in for Realm Java's RealmModel (io.realm runtime, native: see Realm): a class Realm stores. */
public interface RealmModel {
}
