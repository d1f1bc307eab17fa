package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stand-in for Realm Java's RealmResults (see Realm): the stored objects a query found, in its
 * order, as a read-only list. It does not follow later changes (the real one is live).
 */
public class RealmResults<E extends RealmModel> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** A query over these objects only. */
    public RealmQuery<E> where() {
        realm.checkOpen();
        return new RealmQuery<>(realm, clazz, rows);
    }

    /** Removes every object of these results from the store; only inside a write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkOpen();
        realm.store.checkWrite();
        boolean any = !rows.isEmpty();
        for (E row : rows) {
            realm.store.remove(row);
        }
        rows.clear();
        return any;
    }
}
