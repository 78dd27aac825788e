package com.statemachine.engine.core;

/**
 * Stand-in for the state-machine engine's state sink: receives the state a behaviour moves to.
 */
public interface StateSink<S> {
    void accept(S state);
}
