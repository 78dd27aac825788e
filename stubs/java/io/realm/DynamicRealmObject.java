package io.realm;

/**
 * Stand-in for Realm's untyped object view: sets a field of a stored object by name.
 */
public class DynamicRealmObject {

    private final Object object;

    DynamicRealmObject(Object object) {
        this.object = object;
    }

    public void set(String fieldName, Object value) {
        try {
            RealmStore.field(object.getClass(), fieldName).set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
