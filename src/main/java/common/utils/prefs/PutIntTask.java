/*
 * Background write of one int, queued by putInt. Writes run one at a time in queue order on the
 * shared thread, and a throw from either step is printed and swallowed.
 */
package common.utils.prefs;

final class PutIntTask implements rx.functions.Action0 {

    private final TrayPreferenceCache cache;
    private final String key;
    private final int value;

    private PutIntTask(TrayPreferenceCache cache, String key, int value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    public static rx.functions.Action0 create(TrayPreferenceCache cache, String key, int value) {
        return new PutIntTask(cache, key, value);
    }

    @Override
    public void call() {
        try {
            // The store is built here as well because a put can run before any get has created it.
            cache.ensureStore();
            cache.trayStore.put(key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
