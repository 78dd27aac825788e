/*
 * Holds a mutable pair of strings, both defaulting to null, and an empty marker class.
 */
package common.utils.eventbus.plain;

public class PlainEvents {

    public static class StringPair {
        public String first = null;
        public String second = null;
    }

    public static class PlainEventMarker {
    }
}
