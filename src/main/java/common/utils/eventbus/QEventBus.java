package common.utils.eventbus;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * The app's event buses: the shared one, and named ones that keep the events of one screen (named
 * after it) among that screen's subscribers. Subscribers receive events in onEvent... methods
 * (onEventMainThread runs them on the main thread).
 */
public class QEventBus {

    private static final Map<String, EventBus> namedBuses = new HashMap<String, EventBus>();

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    /**
     * The bus of that name, made on first use; a null name gives the shared bus.
     */
    public static synchronized EventBus getEventBus(String name) {
        if (name == null) {
            return getEventBus();
        }
        EventBus bus = namedBuses.get(name);
        if (bus == null) {
            bus = new EventBus();
            namedBuses.put(name, bus);
        }
        return bus;
    }
}
