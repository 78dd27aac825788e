/*
 * Main-thread step that passes the change collection to the registered listeners through the
 * shared ChangeDispatcher, which casts each listener and calls its change callback.
 */
package common.utils.prefs;

import java.util.Collection;

final class NotifyListenersTask implements rx.functions.Action0 {

    private final TrayPreferenceCache cache;
    private final Collection changes;

    private NotifyListenersTask(TrayPreferenceCache cache, Collection changes) {
        this.cache = cache;
        this.changes = changes;
    }

    public static rx.functions.Action0 create(TrayPreferenceCache cache, Collection changes) {
        return new NotifyListenersTask(cache, changes);
    }

    @Override
    public void call() {
        cache.listeners.dispatch(ChangeDispatcher.getInstance(), changes);
    }

}
