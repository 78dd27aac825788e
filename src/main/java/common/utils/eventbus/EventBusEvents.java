/*
 * Holds one empty marker class, EventMarker, with no fields or methods.
 */
package common.utils.eventbus;

public class EventBusEvents {

    public static class EventMarker {
    }
}
