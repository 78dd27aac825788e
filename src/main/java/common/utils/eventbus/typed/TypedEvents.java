/*
 * Holds two empty marker classes and a string pair whose constructor sets both of its public
 * fields.
 */
package common.utils.eventbus.typed;

public class TypedEvents {

    public static class TypedEventMarker {
    }

    /**
     * Unlike the plain pair, the values are given at construction, but the fields stay public and
     * mutable.
     */
    public static class TypedStringPair {
        public String first = null;
        public String second = null;

        public TypedStringPair(String first, String second) {
            this.first = first;
            this.second = second;
        }
    }

    // Empty event class
    public static class TypedEventTag {
    }
}
