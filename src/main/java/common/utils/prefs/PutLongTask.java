/*
 * Background write of one long, queued by putLong. The matching memory cache entry was already set
 * on the caller's thread, so this only brings the persistent store in line.
 */
package common.utils.prefs;

final class PutLongTask implements rx.functions.Action0 {

    private final TrayPreferenceCache cache;
    private final String key;
    private final long value;

    private PutLongTask(TrayPreferenceCache cache, String key, long value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    public static rx.functions.Action0 create(TrayPreferenceCache cache, String key, long value) {
        return new PutLongTask(cache, key, value);
    }

    @Override
    public void call() {
        try {
            cache.ensureStore();
            cache.trayStore.put(key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
