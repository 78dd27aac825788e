package common.utils.prefs;

import net.grandcentrix.tray.a.g;

import java.util.Collection;
import java.util.Iterator;

/**
 * Applies store changes to the memory cache, then passes the same collection on to listeners.
 */
final class NotifyChangedTask implements e.c.b_2 {

    private final TrayPreferenceCache cache;
    private final Collection changes;

    private NotifyChangedTask(TrayPreferenceCache cache, Collection changes) {
        this.cache = cache;
        this.changes = changes;
    }

    public static e.c.b_2 create(TrayPreferenceCache cache, Collection changes) {
        return new NotifyChangedTask(cache, changes);
    }

    @Override
    public void call() {
        for (Iterator<g> it = changes.iterator(); it.hasNext(); ) {
            g item = it.next();

            final String id = item.b();

            // Only items whose b() matches the store's a() touch the cache.
            if (id != null && id.equals(cache.trayStore.a())) {
                String value = item.c();

                String cached = cache.memoryCache.get(item.a());

                // Keys not already cached stay uncached.
                if (cached != null) {
                    if (value == null) {
                        // a removed preference drops its cached value
                        cache.memoryCache.remove(item.a());
                        continue;
                    }

                    if (!value.equals(cached)) {
                        cache.memoryCache.put(item.a(), value);
                    }
                }
            }
        }

        // Listeners are notified only after the whole loop has finished.
        e.a.b.a_2.a().a().a(NotifyListenersTask.create(cache, changes));
    }

}
