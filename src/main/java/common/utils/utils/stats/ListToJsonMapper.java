/*
 * Shared stateless mapper in the stats pipeline that turns one buffered list of key/record pairs
 * into a single grouped JSON string through StatsReporter.buildGroupedJson.
 */
package common.utils.utils.stats;

import rx.functions.Func1;

import java.util.List;

final class ListToJsonMapper implements Func1 {
    private static final ListToJsonMapper INSTANCE = new ListToJsonMapper();
    private ListToJsonMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return StatsReporter.buildGroupedJson((List) o);
    }
}
