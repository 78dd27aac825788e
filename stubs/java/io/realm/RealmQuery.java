package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's query: equality conditions on fields, all of which must hold.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addCondition(fieldName, value);
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        RealmStore.field(clazz, fieldName);
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public long count() {
        return findAll().size();
    }

    /**
     * The matching objects in insertion order.
     */
    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        RealmStore store = realm.getStore();
        store.lock.lock();
        try {
            for (Object object : store.objectsOf(clazz.getSimpleName())) {
                if (matches(object)) {
                    matches.add(clazz.cast(object));
                }
            }
        } finally {
            store.lock.unlock();
        }
        // Unlike Realm, whose results update live as data changes, these are a list fixed under
        // the store's lock when findAll runs; later writes don't show in them.
        return new RealmResults<E>(realm, matches);
    }

    private boolean matches(Object object) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = RealmStore.value(object, fields.get(i));
            Object expected = values.get(i);
            if (expected == null ? actual != null : !expected.equals(actual)) {
                return false;
            }
        }
        return true;
    }
}
