/*
 * Background write of one string, queued by putString. A failure while creating the store or
 * writing is printed and ignored, leaving the cache and store out of step for that key.
 */
package common.utils.prefs;

final class PutStringTask implements rx.functions.Action0 {

    private final TrayPreferenceCache cache;
    private final String key;
    private final String value;

    private PutStringTask(TrayPreferenceCache cache, String key, String value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    public static rx.functions.Action0 create(TrayPreferenceCache cache, String key, String value) {
        return new PutStringTask(cache, key, value);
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
