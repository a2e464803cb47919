// Plain stand-in for io.realm.RealmQuery of the Realm database; not the real library.
// Conditions are field-equals-value tests, all of which must hold; equalTo adds its condition to
// this query and returns it, so it works chained or unchained.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, Integer value) {
        return condition(field, value);
    }

    public RealmQuery<E> equalTo(String field, String value) {
        return condition(field, value);
    }

    private RealmQuery<E> condition(String field, Object value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String field, Sort order) {
        sortField = field;
        sortOrder = order;
        return this;
    }

    // A snapshot of the matching stored objects.
    public RealmResults<E> findAll() {
        List<E> found = new ArrayList<E>();
        synchronized (realm.store) {
            for (Object object : realm.table(clazz)) {
                if (matches(object)) {
                    found.add(clazz.cast(object));
                }
            }
        }
        if (sortField != null) {
            Collections.sort(found, new Comparator<E>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(E a, E b) {
                    int order = ((Comparable<Object>) Realm.read(a, sortField)).compareTo(Realm.read(b, sortField));
                    return sortOrder == Sort.DESCENDING ? -order : order;
                }
            });
        }
        return new RealmResults<E>(realm, found);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = Realm.read(object, fields.get(i));
            Object wanted = values.get(i);
            if (actual == null ? wanted != null : !actual.equals(wanted)) {
                return false;
            }
        }
        return true;
    }
}
