/*
 * Each getDefaultInstance call here builds a new Realm with its own closed flag, unlike Realm,
 * which hands out one reference-counted instance per thread. No call here checks the calling
 * thread, whereas Realm throws IllegalStateException when an instance or its objects are used from
 * a thread other than the one that opened it.
 */
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Realm Java runtime (io.realm, realm-android-library: its core is native code,
 * librealm-jni, with a bytecode transformer; neither runs on the JVM). An in-memory store, one per
 * configuration name, shared by every Realm instance of that name and emptied by Realm.init (a
 * process start). What a query returns are the stored objects themselves (managed): setting a field
 * on one changes the store, deleteFromRealm removes it. insertOrUpdate stores a copy of the object
 * it gets, replacing the stored object with the same @PrimaryKey value in place; copyFromRealm
 * hands out detached copies. Changes (insert, delete) only inside a write transaction, else
 * IllegalStateException; one write transaction at a time, a second thread waits for it.
 * Fields are read by name through reflection (static and transient fields are not stored).
 */
public class Realm {

    private static final Map<String, Store> STORES = new HashMap<>();
    private static boolean initialised;
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    final Store store;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
        synchronized (STORES) {
            Store s = STORES.get(configuration.getRealmFileName());
            if (s == null) {
                s = new Store();
                STORES.put(configuration.getRealmFileName(), s);
            }
            store = s;
        }
    }

    public static void init(Context context) {
        synchronized (STORES) {
            STORES.clear();
            initialised = true;
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    static void checkInit() {
        if (!initialised) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
    }

    /**
     * A null configuration is accepted here, unlike Realm, which throws IllegalArgumentException.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        checkInit();
        return new Realm(defaultConfiguration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz, null);
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.end(false);
    }

    public void cancelTransaction() {
        checkOpen();
        store.end(true);
    }

    public boolean isInTransaction() {
        return store.writer == Thread.currentThread();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void insertOrUpdate(RealmModel object) {
        checkOpen();
        // Only inserts and deletes check for a write transaction in this stub. Assigning a field
        // of a stored object outside one changes the store without complaint, whereas Realm throws
        // IllegalStateException.
        store.checkWrite();
        store.insertOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkOpen();
        store.checkWrite();
        for (RealmModel object : objects) {
            store.insertOrUpdate(object);
        }
    }

    /** Detached copies of stored objects: changing them changes nothing stored. */
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            if (!store.contains(object)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            copies.add(copy(object));
        }
        return copies;
    }

    /** No change listener can be added to this stand-in, so there is none to remove. */
    public void removeAllChangeListeners() {
        checkOpen();
    }

    public void close() {
        if (!closed && isInTransaction()) {
            store.end(true);
        }
        closed = true;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** A new object of the same class with the same stored field values (linked lists copied too). */
    @SuppressWarnings("unchecked")
    static <E> E copy(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName() + ": " + e, e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void copyFields(Object from, Object to) throws IllegalAccessException {
        for (Field f : storedFields(from.getClass())) {
            Object value = f.get(from);
            if (value instanceof RealmList) {
                RealmList list = new RealmList();
                for (Object o : (RealmList) value) {
                    list.add(o instanceof RealmModel ? copy(o) : o);
                }
                value = list;
            }
            f.set(to, value);
        }
    }

    /** The fields Realm stores: those of the model classes, not static, not transient. */
    static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : storedFields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    /** The rows of one configuration name and its write transaction. */
    static class Store {
        private final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
        Thread writer;
        /** At beginTransaction: the rows and copies of their values, restored by cancelTransaction. */
        private Map<Class<?>, List<RealmModel>> savedTables;
        private IdentityHashMap<RealmModel, RealmModel> savedValues;

        synchronized <E extends RealmModel> List<E> rows(Class<E> clazz) {
            List<E> rows = new ArrayList<>();
            List<RealmModel> table = tables.get(clazz);
            if (table != null) {
                for (RealmModel row : table) {
                    rows.add(clazz.cast(row));
                }
            }
            return rows;
        }

        synchronized boolean contains(RealmModel object) {
            List<RealmModel> table = tables.get(object.getClass());
            if (table != null) {
                for (RealmModel row : table) {
                    if (row == object) {
                        return true;
                    }
                }
            }
            return false;
        }

        synchronized void begin() {
            if (writer == Thread.currentThread()) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            while (writer != null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("Interrupted while waiting for the write transaction", e);
                }
            }
            writer = Thread.currentThread();
            savedTables = new HashMap<>();
            savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmModel row : table.getValue()) {
                    savedValues.put(row, copy(row));
                }
            }
        }

        synchronized void end(boolean cancel) {
            if (writer != Thread.currentThread()) {
                throw new IllegalStateException("Not in a write transaction.");
            }
            if (cancel) {
                for (List<RealmModel> table : tables.values()) {
                    for (RealmModel row : table) {
                        setStore(row, null);
                    }
                }
                tables.clear();
                tables.putAll(savedTables);
                for (Map.Entry<RealmModel, RealmModel> saved : savedValues.entrySet()) {
                    try {
                        copyFields(saved.getValue(), saved.getKey());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    setStore(saved.getKey(), this);
                }
            }
            savedTables = null;
            savedValues = null;
            writer = null;
            notifyAll();
        }

        synchronized void checkWrite() {
            if (writer != Thread.currentThread()) {
                throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
            }
        }

        synchronized void insertOrUpdate(RealmModel object) {
            List<RealmModel> table = tables.get(object.getClass());
            if (table == null) {
                table = new ArrayList<>();
                tables.put(object.getClass(), table);
            }
            for (RealmModel row : table) {
                if (row == object) {
                    return;
                }
            }
            try {
                Field key = null;
                for (Field f : storedFields(object.getClass())) {
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        key = f;
                    }
                }
                if (key != null) {
                    Object value = key.get(object);
                    for (RealmModel row : table) {
                        Object rowValue = key.get(row);
                        if (value == null ? rowValue == null : value.equals(rowValue)) {
                            copyFields(copy(object), row);
                            return;
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            RealmModel row = copy(object);
            setStore(row, this);
            table.add(row);
        }

        synchronized void remove(RealmModel object) {
            List<RealmModel> table = tables.get(object.getClass());
            if (table != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == object) {
                        table.remove(i);
                        setStore(object, null);
                        return;
                    }
                }
            }
        }

        private static void setStore(RealmModel row, Store store) {
            if (row instanceof RealmObject) {
                ((RealmObject) row).store = store;
            }
        }
    }
}
