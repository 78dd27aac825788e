package common.utils.eventbus;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * The app's event buses: the shared one, and named ones that keep the events of one screen (named
 * after it) among that screen's subscribers. Subscribers receive events in onEvent... methods
 * (onEventMainThread runs them on the main thread); a subscriber without such methods may register
 * and simply receives nothing.
 */
public class QEventBus {

    private static final EventBus sharedBus = new TolerantEventBus();

    private static final Map<String, EventBus> namedBuses = new HashMap<String, EventBus>();

    public static EventBus getEventBus() {
        return sharedBus;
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
            bus = new TolerantEventBus();
            namedBuses.put(name, bus);
        }
        return bus;
    }

    /**
     * An EventBus whose register accepts a subscriber with no onEvent methods (plain EventBus
     * throws for one) and leaves it without events.
     */
    static final class TolerantEventBus extends EventBus {
        @Override
        public void register(Object subscriber) {
            try {
                super.register(subscriber);
            } catch (EventBusException e) {
                if (e.getMessage() == null || !e.getMessage().contains("has no public methods called")) {
                    throw e;
                }
            }
        }
    }
}
