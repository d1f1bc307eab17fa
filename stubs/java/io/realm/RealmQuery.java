/*
 * Conditions and sorts compare the plain Java field values. A condition whose type differs from
 * its field's, such as equalTo with a String on an int field or between on a String field, just
 * fails to match here; Realm throws IllegalArgumentException for the type mismatch.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Stand-in for Realm Java's RealmQuery (see Realm): conditions on fields named as in the model
 * class, all of which must hold, and an optional sort. A field the class lacks:
 * IllegalArgumentException, as in the real one.
 */
public class RealmQuery<E extends RealmModel> {

    private interface Condition {
        boolean holds(Object value);
    }

    private final Realm realm;
    private final Class<E> clazz;
    /** The objects searched: null for all of the class stored when the query runs. */
    private final List<E> source;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(Realm realm, Class<E> clazz, List<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        fields.add(Realm.field(clazz, fieldName));
        conditions.add(condition);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean holds(Object v) {
                return value == null ? v == null : value.equals(v);
            }
        });
    }

    public RealmQuery<E> notEqualTo(String fieldName, final String value) {
        return add(fieldName, new Condition() {
            @Override
            public boolean holds(Object v) {
                return value == null ? v != null : !value.equals(v);
            }
        });
    }

    /** '*' stands for any run of characters, '?' for one character; case-sensitive. */
    public RealmQuery<E> like(String fieldName, String value) {
        StringBuilder regex = new StringBuilder();
        for (String part : value.split("((?<=[*?])|(?=[*?]))")) {
            regex.append("*".equals(part) ? ".*" : "?".equals(part) ? "." : Pattern.quote(part));
        }
        final Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
        return add(fieldName, new Condition() {
            @Override
            public boolean holds(Object v) {
                return v instanceof String && pattern.matcher((String) v).matches();
            }
        });
    }

    public RealmQuery<E> between(String fieldName, int from, int to) {
        return between(fieldName, (long) from, (long) to);
    }

    public RealmQuery<E> between(String fieldName, final long from, final long to) {
        return add(fieldName, new Condition() {
            @Override
            public boolean holds(Object v) {
                return v instanceof Number && ((Number) v).longValue() >= from && ((Number) v).longValue() <= to;
            }
        });
    }

    public RealmQuery<E> between(String fieldName, float from, float to) {
        return between(fieldName, (double) from, (double) to);
    }

    public RealmQuery<E> between(String fieldName, final double from, final double to) {
        return add(fieldName, new Condition() {
            @Override
            public boolean holds(Object v) {
                return v instanceof Number && ((Number) v).doubleValue() >= from && ((Number) v).doubleValue() <= to;
            }
        });
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /** By the first field, ties by the next; null sorts before any value. */
    public RealmQuery<E> sort(String[] fieldNames, final Sort[] sortOrders) {
        final Field[] keys = new Field[fieldNames.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = Realm.field(clazz, fieldNames[i]);
        }
        order = new Comparator<E>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(E a, E b) {
                for (int i = 0; i < keys.length; i++) {
                    Comparable x = (Comparable) read(keys[i], a);
                    Comparable y = (Comparable) read(keys[i], b);
                    int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
                    if (c != 0) {
                        return sortOrders[i] == Sort.DESCENDING ? -c : c;
                    }
                }
                return 0;
            }
        };
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        for (E row : source != null ? source : realm.store.rows(clazz)) {
            if (matches(row)) {
                found.add(row);
            }
        }
        if (order != null) {
            Collections.sort(found, order);
        }
        return new RealmResults<>(realm, clazz, found);
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    public long count() {
        return findAll().size();
    }

    private boolean matches(E row) {
        for (int i = 0; i < conditions.size(); i++) {
            if (!conditions.get(i).holds(read(fields.get(i), row))) {
                return false;
            }
        }
        return true;
    }

    private static Object read(Field field, Object row) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
