package common.utils.utils.stats;

import e.c.o;

import java.util.List;

/**
 * Turns a list of (key, entry) pairs into grouped JSON text via StatsReporter.buildGroupedJson.
 */
final class ListToJsonMapper implements o {
    private static final ListToJsonMapper INSTANCE = new ListToJsonMapper();
    private ListToJsonMapper() {}

    public static o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return StatsReporter.buildGroupedJson((List) o);
    }
}
