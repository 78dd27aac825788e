/*
 * Runs on the preference executor after the store reports changes. It refreshes memory cache
 * entries that belong to this store, then hands the same changes to the main thread for listener
 * dispatch, so listeners run only after the cache matches the store.
 */
package common.utils.prefs;

import net.grandcentrix.tray.core.TrayItem;

import java.util.Collection;
import java.util.Iterator;

final class NotifyChangedTask implements rx.functions.Action0 {

    private final TrayPreferenceCache cache;
    private final Collection changes;

    private NotifyChangedTask(TrayPreferenceCache cache, Collection changes) {
        this.cache = cache;
        this.changes = changes;
    }

    public static rx.functions.Action0 create(TrayPreferenceCache cache, Collection changes) {
        return new NotifyChangedTask(cache, changes);
    }

    @Override
    public void call() {
        for (Iterator<TrayItem> it = changes.iterator(); it.hasNext(); ) {
            TrayItem item = it.next();

            final String id = item.module();

            // Only items whose module() matches the store's getName() touch the cache.
            if (id != null && id.equals(cache.trayStore.getName())) {
                String value = item.value();

                String cached = cache.memoryCache.get(item.key());

                // Keys that are not cached are skipped, so this step never adds entries and the
                // next get for them reads the store.
                if (cached != null) {
                    if (value == null) {
                        // a removed preference drops its cached value
                        cache.memoryCache.remove(item.key());
                        continue;
                    }

                    if (!value.equals(cached)) {
                        cache.memoryCache.put(item.key(), value);
                    }
                }
            }
        }

        // Scheduled after the loop, so the cache is already updated when listeners are called on
        // the Android main thread.
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(NotifyListenersTask.create(cache, changes));
    }

}
