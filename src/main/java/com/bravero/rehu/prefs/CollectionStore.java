package com.bravero.rehu.prefs;

/**
 * Remembers on this device whether each video (by nid) is in the user's favorites: 1 collected,
 * 0 not (the default).
 */
public class CollectionStore extends CachedPreference {
    public static CollectionStore getInstance() { return CollectionStore.InstanceHolder.INSTANCE; }

    private CollectionStore() {
        super("collection_preference", 1);
    }

    public int getCollectState(String nid) {
        return getInt(nid, 0);
    }

    public void saveCollectState(String nid, int state) {
        putInt(nid, state);
    }

    private static class InstanceHolder {
        private static CollectionStore INSTANCE = new CollectionStore();
    }
}
