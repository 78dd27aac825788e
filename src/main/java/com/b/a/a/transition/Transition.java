package com.b.a.a.transition;

/**
 * Immutable record of one move between states, keeping the trigger alongside source and
 * destination.
 */
public class Transition<S, T> {
    private final S source;
    private final S destination;
    private final T trigger;

    /**
     * Constructs a transition.
     * @param source The state transitioned from.
     * @param destination The state transitioned to.
     * @param trigger The trigger that caused the transition.
     */
    public Transition(S source, S destination, T trigger) {
        this.source = source;
        this.destination = destination;
        this.trigger = trigger;
    }

    /**
     * The state transitioned from.
     */
    public S getSource() {
        return source;
    }

    /**
     * The state transitioned to.
     */
    public S getDestination() {
        return destination;
    }
    
    /**
     * Gets a value indicating whether the transition leaves the state unchanged.
     */
    public boolean isReentry() {
		// Calls equals on the source, so a null source throws NullPointerException.
		return getSource().equals(getDestination());
	}
}
