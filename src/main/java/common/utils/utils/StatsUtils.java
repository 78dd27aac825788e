package common.utils.utils;

/**
 * Holder of the stats constants the share panel reads. StatsDefaults is the same class as
 * common.utils.utils.stats.StatsDefaults, so UNSET has one value for every reader.
 */
public final class StatsUtils {

    private StatsUtils() {
    }

    public static class StatsDefaults extends common.utils.utils.stats.StatsDefaults {
    }
}
