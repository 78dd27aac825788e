package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Part of the Realm stand-in: one in-memory store per configuration name, holding the stored
 * objects of each class (by simple class name) in insertion order. A new store is at version 0,
 * so the configured migration is run from 0 to the schema version to build its schema, which
 * names the primary keys. One lock guards the store; a write transaction holds it throughout.
 */
final class RealmStore {

    private static final Map<String, RealmStore> stores = new HashMap<>();

    final RealmSchema schema = new RealmSchema(this);
    final ReentrantLock lock = new ReentrantLock();
    private final Map<String, List<Object>> tables = new HashMap<>();

    static synchronized RealmStore open(RealmConfiguration configuration) {
        RealmStore store = stores.get(configuration.name);
        if (store == null) {
            store = new RealmStore();
            stores.put(configuration.name, store);
            if (configuration.migration != null) {
                configuration.migration.migrate(new DynamicRealm(store), 0, configuration.schemaVersion);
            }
        }
        return store;
    }

    List<Object> objectsOf(String className) {
        List<Object> table = tables.get(className);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(className, table);
        }
        return table;
    }

    /**
     * Adds the object, or replaces the stored one with the same primary key value.
     */
    void insertOrUpdate(Object object) {
        String className = object.getClass().getSimpleName();
        List<Object> table = objectsOf(className);
        RealmObjectSchema classSchema = schema.get(className);
        String primaryKey = classSchema == null ? null : classSchema.getPrimaryKey();
        if (primaryKey != null) {
            Object key = value(object, primaryKey);
            for (int i = 0; i < table.size(); i++) {
                Object stored = value(table.get(i), primaryKey);
                if (key == null ? stored == null : key.equals(stored)) {
                    table.set(i, object);
                    return;
                }
            }
        }
        table.add(object);
    }

    void delete(Object object) {
        List<Object> table = objectsOf(object.getClass().getSimpleName());
        for (int i = 0; i < table.size(); i++) {
            if (table.get(i) == object) {
                table.remove(i);
                return;
            }
        }
    }

    static Object value(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static Field field(Class<?> type, String fieldName) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + type.getSimpleName());
    }
}
