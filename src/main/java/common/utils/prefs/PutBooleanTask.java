/*
 * Background write of one boolean, queued by putBoolean on the single preference executor. It
 * creates the store lazily, then writes, and any failure is printed and dropped, so the cached
 * value stays even if the store never gets it.
 */
package common.utils.prefs;

final class PutBooleanTask implements rx.functions.Action0 {

    private final TrayPreferenceCache cache;
    private final String key;
    private final boolean value;

    private PutBooleanTask(TrayPreferenceCache cache, String key, boolean value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    public static rx.functions.Action0 create(TrayPreferenceCache cache, String key, boolean value) {
        return new PutBooleanTask(cache, key, value);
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
