package io.realm;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Realm's schema: the classes of a store by name, each with its fields.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new HashMap<>();
    private final RealmStore store;

    RealmSchema(RealmStore store) {
        this.store = store;
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public RealmObjectSchema create(String className) {
        RealmObjectSchema schema = new RealmObjectSchema(store, className);
        classes.put(className, schema);
        return schema;
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }
}
