package com.statemachine.engine.core.guard;

/**
 * Stand-in for the state-machine engine's guard: a transition is allowed only while isMet is true.
 */
public interface Condition {
    boolean isMet();
}
