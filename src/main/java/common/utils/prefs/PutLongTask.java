package common.utils.prefs;

/**
 * Store write for putLong. Errors are swallowed after printing, so the store may never get what
 * the cache already shows.
 */
final class PutLongTask implements e.c.b_2 {

    private final TrayPreferenceCache cache;
    private final String key;
    private final long value;

    private PutLongTask(TrayPreferenceCache cache, String key, long value) {
        this.cache = cache;
        this.key = key;
        this.value = value;
    }

    public static e.c.b_2 create(TrayPreferenceCache cache, String key, long value) {
        return new PutLongTask(cache, key, value);
    }

    @Override
    public void call() {
        try {
            cache.ensureStore();
            cache.trayStore.b(key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
