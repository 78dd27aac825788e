package io.realm;

/**
 * Stand-in for Realm's untyped store view, as a migration sees it.
 */
public class DynamicRealm {

    private final RealmStore store;

    DynamicRealm(RealmStore store) {
        this.store = store;
    }

    public RealmSchema getSchema() {
        return store.schema;
    }
}
