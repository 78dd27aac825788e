/*
 * Holds a shared -1 sentinel for values that were not set.
 */
package common.utils.utils.stats;

public class StatsDefaults {
    public static int UNSET = -1;
}
