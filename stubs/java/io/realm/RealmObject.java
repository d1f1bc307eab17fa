package io.realm;

/**
 * Stand-in for Realm Java's RealmObject (see Realm): base class of the stored models. An object
 * returned by a query is the stored row itself (managed); one the app creates is not.
 */
public abstract class RealmObject implements RealmModel {

    /** The store holding this object, null while it is unmanaged; no accessor, so JSON skips it. */
    transient Realm.Store store;

    /** Removes this stored object; only inside a write transaction, like every change. */
    public final void deleteFromRealm() {
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.checkWrite();
        store.remove(this);
    }
}
